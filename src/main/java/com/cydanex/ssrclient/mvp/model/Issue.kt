/*
 * Holds an icon id with title and content text, each with a default.
 */
package com.cydanex.ssrclient.mvp.model

class Issue(var iconId: Int = 0, var title: String = "", var content: String = "")
