/*
 * ApiError carrying the page-not-found code and its localized message.
 */
package app.error

class PageNotFoundError : ApiError(ErrorCodes.pageNotFoundCode)
