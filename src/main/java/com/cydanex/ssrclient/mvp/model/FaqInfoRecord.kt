/*
 * FAQ item built through its constructor, with title, content and base64 icon all defaulting to
 * empty strings.
 */
package com.cydanex.ssrclient.mvp.model

class FaqInfoRecord(
    var title: String = "",
    var content: String = "",
    var iconBase64: String = ""
)
