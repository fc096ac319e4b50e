package com.bz.zh.ui.detail

import com.bz.zh.ui.personinfo.PlainPageActivity

/**
 * Accounts holding the equipment whose "id" a link names.
 */
class EquipmentSearchActivity : PlainPageActivity("装备搜索")
