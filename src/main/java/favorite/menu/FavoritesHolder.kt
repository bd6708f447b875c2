package favorite.menu

/**
 * A bookmark row's popup menu as FavoriteMenuListener sees it: [menuHandler] knows the row whose
 * "more" button opened the menu.
 */
class FavoritesHolder(val menuHandler: RowMenuHandler?)

/** The row ([owner], a FavoriteViewHolder) a popup menu was opened for. */
class RowMenuHandler(val owner: Any)
