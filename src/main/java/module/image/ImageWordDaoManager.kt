/*
 * Stores and reads a user's images, the words attached to them and the per-user state of each
 * image in the local greenDAO database. Writes find or create an Image by path and a Word by name,
 * then upsert the user's UserImage row, and replace that user's ImageWord rows for the image.
 * Queries either run on an Anko background thread and return their result to the UI thread through
 * a callback, or queue work on a greenDAO AsyncSession and report through a CommonBuild on the
 * main thread. One exception, queryMarkImageCountByUser, runs on the caller's thread.
 */
package module.image

import com.renrilin.pyyx.PyApplication
import com.renrilin.pyyx.PyyxLog
import com.renrilin.pyyx.greendao.Image
import com.renrilin.pyyx.greendao.ImageWord
import com.renrilin.pyyx.greendao.UserImage
import com.renrilin.pyyx.greendao.Word
import com.renrilin.pyyx.greendao.dao.ImageDao
import com.renrilin.pyyx.greendao.dao.ImageWordDao
import com.renrilin.pyyx.greendao.dao.UserImageDao
import com.renrilin.pyyx.greendao.dao.WordDao

import com.renrilin.common.request.RequestDateProvider

import com.renrilin.pyyx.user.CommonBuild

import org.greenrobot.greendao.async.AsyncSession
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ImageWordDaoManager {

    private val TAG = ImageWordDaoManager::class.java.simpleName

    private val daoSession = PyApplication.daoSession

    /**
     * Runs addImageWordList on a background thread and passes func one ImageResult per path, in
     * pathList order, on the UI thread. The same word set is attached to every path.
     */
    fun addImageWordOnAsyn(personId: Long, pathList: List<String>, wordList: Set<WordData>, state: ImageState,
                           audioPath: String?, audioText: String?, audioLength: Long?,
                           func: (List<ImageResult>) -> Unit) {
        executeAsyn(func) { addImageWordList(personId, pathList, wordList, state, audioPath, audioText, audioLength) }
    }

    /**
     * 恢复被忽略的图片（状态重置为NONE）
     *
     * @param imageIds
     */
    fun recoverIgnoredImage(imageIds: List<Long>): CommonBuild<Unit, Unit>? {
        // The ids are UserImage primary keys, not Image ids. All updates run in one transaction on
        // the async session's worker thread.
        return executeAsynTaskTx {
            imageIds.forEach {
                var userImage = daoSession.userImageDao.load(it)
                userImage.status = ImageState.NONE.value
                userImage.datetime = RequestDateProvider.getRequestServerTimeMillis()
                daoSession.userImageDao.update(userImage)
            }
        }
    }


    /**
     * 添加数据（用户忽略图片）
     *
     * @param personId
     * @param pathList
     * @param audioPath
     * @param audioText
     * @param audioLength
     */
    fun addUserImageNeglectOnAsyn(personId: Long, pathList: List<String>, audioPath: String?, audioText: String?, audioLength: Long?): CommonBuild<String, String>? =
            executeAsynTaskTx<String, String> {
                // Only Image and UserImage rows are written, so a neglected image gets no
                // ImageWord rows.
                pathList.forEach { createUserImage(createImage(it), personId, ImageState.NEGLECT, audioPath, audioText, audioLength) }
            }

    /**
     * 查询图片
     *
     * @param personId
     */
    fun queryImageListByUser(personId: Long, func: (List<UserImage>) -> Unit) {
        executeAsyn(func) {
            val sql = "where ${UserImageDao.Properties.UserId.columnName}=?"
            PyyxLog.d(TAG, "image_word:", " queryImageListByUser sql=${sql}")
            // The single placeholder is bound to personId as a string, and each UserImage is
            // returned with its to-one relations loaded by the deep join.
            daoSession.userImageDao.queryDeep(sql, personId.toString())
        }
    }

    /**
     * 查询单图之多（倒叙）
     *
     * @param personId
     * @param imageId
     */
    fun queryWordListByImage(personId: Long, imageId: Long, func: (List<ImageWord>) -> Unit) {
        executeAsyn(func) {
            // In queryDeep SQL, "t" is the alias of the main image_word table, so the sort uses
            // the ImageWord timestamp.
            val sql = "where ${ImageWordDao.Properties.UserId.columnName}=? and ${ImageWordDao.Properties.ImageId.columnName}=? order by t.${ImageWordDao.Properties.Datetime.columnName} desc"
            PyyxLog.d(TAG, "image_word:", " queryWordListByImage sql=${sql}")
            var list = daoSession.imageWordDao.queryDeep(sql, personId.toString(), imageId.toString())
            list.toList()
        }
    }

    /**
     * 查询所有word（倒叙）
     *
     * @param personId
     */
    fun queryAllWordResultByUser(personId: Long, func: (List<WordImageResult>) -> Unit) {
        executeAsyn(func) {
            val sql = "where ${ImageWordDao.Properties.UserId.columnName}=? order by t.${ImageWordDao.Properties.Datetime.columnName} desc"
            PyyxLog.d(TAG, "image_word:", " queryAllWordResultByUser sql=${sql}")
            val list = daoSession.imageWordDao.queryDeep(sql, personId.toString())

            //最终返回的结果
            val map = LinkedHashMap<String, WordImageResult>()
            list.forEach {

                var word = it.word
                var image = it.image


                //搜索出一条记录,添加数据到当前word中,不存在则创建出来
                var wordResult = map[word.name] ?: WordImageResult(word).let { map.put(word.name, it);it }
                wordResult.imageList.add(image)
            }
            map.values.toList()
        }
    }

    /**
     * 返回用户忽略的图片记录（倒叙）
     *
     * @param personId
     */
    fun queryNeglectImageListByUser(personId: Long, func: (List<Image>) -> Unit) {
        executeAsyn(func) {
            val sql = "where ${ImageWordDao.Properties.UserId.columnName}=? " +
                    "  and ${UserImageDao.Properties.Status.columnName}=? " +
                    " order by t0.${UserImageDao.Properties.Datetime.columnName} desc"
            PyyxLog.d(TAG, "image_word:", " queryNeglectImageListByUser sql=${sql}")
            val list = daoSession.imageDao.queryDeep(sql, personId.toString(), ImageState.NEGLECT.value.toString())
            list
        }
    }


    /**
     * 返回用户status不为0的图片记录
     *
     * @param personId
     */
    fun queryMarkImageListByUesr(personId: Long, func: (List<Image>) -> Unit) {
        executeAsyn(func) {
            val sql = "where ${ImageWordDao.Properties.UserId.columnName}=? " +
                    "  and ${UserImageDao.Properties.Status.columnName}!=? "
            PyyxLog.d(TAG, "image_word:", " queryMarkImageListByUesr sql=${sql}")
            val list = daoSession.imageDao.queryDeep(sql, personId.toString(), 0.toString())
            list
        }
    }

    /**
     * 返回status不为0的图片数量
     *
     * @param personId
     */
    fun queryMarkImageCountByUser(personId: Long): Int {
        // personId is a Long and is written straight into the SQL text. Only rows with a matching
        // user_image row can pass the WHERE clause.
        val sql = "select count(*) from image left join user_image on ${ImageDao.Properties.Id.columnName} = ${UserImageDao.Properties.ImageId.columnName} " +
                "where ${UserImageDao.Properties.Status.columnName}!=0 and ${UserImageDao.Properties.UserId.columnName}=${personId}"
        PyyxLog.d(TAG, "image_word:", " queryMarkImageCountByUser sql=${sql}")
        // This runs synchronously on the caller's thread, unlike the other queries.
        val cursor = daoSession.database.rawQuery(sql, null)
        // count(*) returns one row, so the 0 fallback applies only if the cursor is empty.
        if (cursor.moveToNext()) {
            return cursor.getInt(0)

        }
        return 0
    }

    /**
     * 根据word返回result记录（倒叙）
     *
     * @param personId
     * @param word
     */
    fun queryImageResultByWord(personId: Long, word: String, func: (List<Image>) -> Unit) {
        executeAsyn(func) {
            val sql = "where ${ImageWordDao.Properties.UserId.columnName}=? " +
                    "  and ${WordDao.Properties.Name.columnName}=? " +
                    " order by t.${ImageWordDao.Properties.Datetime.columnName} desc"
            PyyxLog.d(TAG, "image_word:", " queryImageResultByWord sql=${sql}")
            val list = daoSession.imageWordDao.queryDeep(sql, personId.toString(), word)
            // The relation is touched here so that it loads on the background thread before the
            // list reaches the UI thread.
            return@executeAsyn list.map {
                var image = it.image
                // 触发关联UserImage的加载
                image.userImage
                return@map image
            }
        }
    }


    /**
     * 返回用户的word列表（按时间倒序，限制数量）
     *
     * @param personId
     * @param limit
     */
    fun queryTopWord(personId: Long, limit: Int, func: (List<String>) -> Unit) {
        executeAsyn(func) {
            // Grouping by word id yields each word once. limit is written directly into the SQL
            // text.
            val sql = "select ${WordDao.Properties.Name.columnName} from image_word join word on word.${WordDao.Properties.Id.columnName}=${ImageWordDao.Properties.WordId.columnName} where ${ImageWordDao.Properties.UserId.columnName}=$personId group by ${ImageWordDao.Properties.WordId.columnName} order by  image_word.${ImageWordDao.Properties.Datetime.columnName} desc limit $limit"
            PyyxLog.d(TAG, "image_word:", " queryTopWord sql=${sql}")
            val cursor = daoSession.database.rawQuery(sql, null)
            val wordList = kotlin.collections.ArrayList<String>()
            while (cursor.moveToNext()) {
                // The column is looked up by name, so the select list must keep the word name
                // column under that name.
                cursor.getColumnIndexOrThrow(WordDao.Properties.Name.columnName).let {
                    val word = cursor.getString(it)
                    wordList.add(word)
                }
            }
            wordList
        }
    }

    /**
     * 查询图片（根据图片id）
     *
     * @param imageId
     */
    fun queryImageById(imageId: Long) = executeAsynTask<Image, String> {
        // The load is queued on the async session, and the loaded Image becomes the success value
        // passed to the CommonBuild.
        it.load(Image::class.java, imageId);
    }

    /**
     * 修改图片key
     *
     * @param imageId
     * @param key
     */
    fun updateImageKey(imageId: Long, key: String): CommonBuild<String, String> {
        return executeAsynTaskTx {
            var image = daoSession.imageDao.load(imageId)
            image.key = key
            daoSession.update(image)
        }
    }


    /**
     * 创建/查询 Image对象
     *
     * @param path
     */
    private fun createImage(path: String): Image {
        // unique() expects at most one Image per path. Path works as a natural key, so one Image
        // row is shared by every user who adds the same path.
        var image = daoSession.imageDao.queryBuilder().where(ImageDao.Properties.Path.eq(path)).unique()
        if (image == null) {
            image = Image().also { image ->
                image.datetime = RequestDateProvider.getRequestServerTimeMillis()
                image.path = path
                // insertOrReplace returns the row id, which is copied back so callers can link
                // UserImage and ImageWord rows to it. The timestamp is set only when the row is
                // first created.
                image.id = daoSession.insertOrReplace(image)
            }
        }
        return image!!
    }

    /**
     * 创建/查询 Word对象
     *
     * @param wordStr
     */
    private fun createWord(wordStr: String): Word {
        var wordDao = daoSession.wordDao
        // Words are shared across users and images, and name is their lookup key.
        var word = wordDao.queryBuilder().where(WordDao.Properties.Name.eq(wordStr)).unique()
        if (word == null) {
            word = Word().also { word ->
                word.name = wordStr
                word.datetime = RequestDateProvider.getRequestServerTimeMillis()
                word.id = wordDao?.insertOrReplace(word)

            }
        }
        return word!!
    }

    /**
     * 创建/查询 UserImage对象
     *
     * @param image
     * @param userId
     * @param audio_path
     * @param audio_text
     */
    private fun createUserImage(image: Image, userId: Long, imageState:ImageState,audio_path: String?, audio_text: String?, audio_length: Long?): UserImage {
        // There is at most one UserImage per user and image pair. A new one gets its keys, and an
        // existing one keeps its id, so insertOrReplace updates it in place.
        var userImage = daoSession.userImageDao.queryBuilder().where(UserImageDao.Properties.UserId.eq(userId),
                UserImageDao.Properties.ImageId.eq(image.id)).unique()

        if (userImage == null) {
            userImage = UserImage()
            userImage.imageId = image.id
            userImage.userId = userId
        }
        // These fields are overwritten on every call. Adding an already neglected path with
        // another state replaces NEGLECT and refreshes the timestamp.
        userImage.audioLength = audio_length
        userImage.status = imageState.value
        userImage.audioPath = audio_path
        userImage.audioText = audio_text
        userImage.datetime = RequestDateProvider.getRequestServerTimeMillis()
        daoSession.insertOrReplace(userImage)
        return userImage!!
    }

    /**
     * 添加/更新图片结果
     *
     * @param image
     * @param wordList
     */
    private fun createImageWord(image: Image, wordList: Set<WordData>, userId: Long): List<ImageWord> {
        // Removing the user's earlier links first makes wordList replace the old words instead of
        // merging with them. An empty set leaves the image with no words for this user.
        daoSession.imageWordDao.queryBuilder().where(ImageWordDao.Properties.ImageId.eq(image.id), ImageWordDao.Properties.UserId.eq(userId)).list().forEach {
            daoSession.imageWordDao.delete(it)
        }
        var list = kotlin.collections.ArrayList<ImageWord>()
        wordList.forEach {
            var wordStr = it.word
            // Null or empty word names are skipped, so the returned list can be shorter than
            // wordList.
            if (wordStr.isNullOrEmpty()) {
                return@forEach
            }
            var word = createWord(wordStr!!)
            var imageWord = ImageWord()
            imageWord.word = word
            imageWord.userId = userId
            imageWord.imageId = image.id
            imageWord.wordId = word.id
            imageWord.datetime = RequestDateProvider.getRequestServerTimeMillis()
            imageWord.status = it.wordState.value
            imageWord.id = daoSession.insertOrReplace(imageWord)
            list.add(imageWord)
        }
        return list
    }


    private fun addImageWordList(userId: Long, pathList: List<String>, wordList: Set<WordData>, imageState: ImageState,
                                 audio_path: String?, audio_text: String?, audio_length: Long?): List<ImageResult> {
        // These writes are not wrapped in a transaction, so a failure part way through keeps the
        // rows already written for earlier paths.
        var list = kotlin.collections.ArrayList<ImageResult>()
        pathList.forEach {
            var image = createImage(it)
            // The UserImage is stored on the Image so that the ImageResult carries the user's
            // state without another lookup.
            image.userImage = createUserImage(image, userId,imageState, audio_path, audio_text, audio_length)
            var iamgeWordList = createImageWord(image, wordList, userId)
            list.add(ImageResult(image, iamgeWordList))
        }
        return list
    }


    private fun <R> executeAsyn(call: (R) -> Unit, run: () -> R) {
        // run executes on Anko's background executor, and only call is posted to the UI thread.
        doAsync {
            val res = run();
            uiThread {
                call(res)
            }
        }
    }


    private fun <R, T> executeAsynTask(run: (AsyncSession) -> Unit): CommonBuild<R, T> {
        val (asy, asyncSession) = buildAsynTask<R, T>()
        run(asyncSession)
        return asy
    }

    /**
     * The block runs inside a database transaction on the async session's thread. Callers use
     * daoSession directly, which works on the same database.
     */
    private fun <R, T> executeAsynTaskTx(run: (AsyncSession) -> Unit): CommonBuild<R, T> {
        val (asy, asyncSession) = buildAsynTask<R, T>()
        asyncSession.runInTx {
            run(asyncSession)
        }
        return asy
    }

    private fun <R, T> buildAsynTask(): Pair<CommonBuild<R, T>, AsyncSession> {
        val asy: CommonBuild<R, T> = CommonBuild()
        val asyncSession = daoSession.startAsyncSession()
        // The listener is registered before the caller queues any operation, so completion on the
        // main thread is not missed. A result of the wrong type is passed on as null through the
        // safe cast. A failure reports null, with no error detail.
        asyncSession.setListenerMainThread {
            if (it.isCompletedSucessfully) {
                asy.invokeSuccess(it.result as? R)
            } else if (it.isFailed) {
                asy.invokeFailure(null)
            }
        }
        return Pair(asy, asyncSession)
    }
}
