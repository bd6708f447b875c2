package app.ins.parse

/**
 * Parser of an Instagram audio page. MusicInfoParser tags the posts it builds with this class's
 * simple name as their parse client.
 */
class InsAudioParser
