/*
 * Builds photo-tagging requests. markImage uploads a file with tags and client photo metadata,
 * updateMarkImage edits an existing photo identified by its hash, and searchHotPhotoList fetches a
 * page of hot photos for a tag. List arguments are turned into JSON strings with Gson and attached
 * as single parameters. Without @JvmStatic, Java callers reach these through
 * ImageWordApi.INSTANCE.
 */
package api

import com.google.gson.Gson
import com.brivivan.data.model.ListData
import java.io.File
import model.HotImageResult
import model.ImageWordResult
import request.DataResult

object ImageWordApi {

    fun markImage(file: File?,
                  tags: List<String>?,
                  primaryTag: String?,
                  visibleType: Int?,
                  clientPhoto: List<ImageAddData>?,
                  audioText: String?):ApiRequest<DataResult<ListData<ImageWordResult>>> {
        return PostRequest<DataResult<ListData<ImageWordResult>>>("/v2/photo/add")
                .addParam("file", file)
                .addParam("tags", if (tags == null || tags.isEmpty()) null else Gson().toJson(tags))
                .addParam("primary_tag", primaryTag)
                .addParam("visible_type", visibleType)
                .addParam("ext", if (clientPhoto== null || clientPhoto.isEmpty()) null else Gson().toJson(clientPhoto))
                .addParam("text", if (audioText == null) "" else audioText)
    }

    fun updateMarkImage(photoHash: String?,
                        tags: List<String>?,
                        primaryTag: String?,
                        visibleType: Int?,
                        clientPhotoId: Long?,
                        audioText: String?):ApiRequest<DataResult<ImageWordResult>> {
        return PostRequest<DataResult<ImageWordResult>>("/v1/photo/update")
                .addParam("photo_hash", photoHash)
                .addParam("tags", if (tags == null || tags.isEmpty()) null else Gson().toJson(tags))
                .addParam("visible_type", visibleType)
                .addParam("primary_tag", primaryTag)
                .addParam("client_photo_id",clientPhotoId)
                .addParam("text", audioText)
    }

    fun searchHotPhotoList(tag: String?, page: Int?):ApiRequest<DataResult<HotImageResult>> {
        return GetRequest<DataResult<HotImageResult>>("/v1/photo/gethotphotolist").addParam("tag",tag).addParam("page",page)
    }

}
