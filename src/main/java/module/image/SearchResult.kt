/*
 * Data holder for a word id, its name and an image count.
 */
package module.image

data class SearchResult(var wordId :Long,var wordName:String,var imageCount:Long)
