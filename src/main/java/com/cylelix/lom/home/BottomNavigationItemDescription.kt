package com.cylelix.lom.home

import com.cylelix.lom.R

/** A tab of the bottom navigation; DEFAULT selects none. */
enum class BottomNavigationItemDescription(val itemId: Int?) {
    DEFAULT(null),
    SEARCH(R.id.tab_search)
}
