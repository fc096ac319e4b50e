/*
 * Reordering the constants changes which page each tab opens, since ordinal is the page index.
 */
package com.bz.zh.ui.main

/**
 * The main screen's tabs; the order is the order of the pages, so ordinal is the page index.
 * tabName is what MainActivity's intent carries to pick a tab.
 */
enum class HomePageTabType(val tabName: String) {
    Home("home"),
    SingUpCourse("sing_up_course"),
    UserCenter("user_center")
}
