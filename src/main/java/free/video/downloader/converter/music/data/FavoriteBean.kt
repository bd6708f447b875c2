/*
 * Holds one saved favorite: a title, a url and a numeric id, all mutable.
 */
package free.video.downloader.converter.music.data

class FavoriteBean(var title: String, var url: String, var id: Long)
