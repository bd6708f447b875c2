package settings

/**
 * Extra settings slot of the parser configuration (BaseParserConfig.settings); nothing sets it yet.
 */
class ParserSettings
