/*
 * Holds paging parameters that start at page 1 with 15 items per page.
 */
package com.cydanex.ssrclient.mvp.model

class PageModel {

    var pageSize: Int = 15

    var page = 1

}
