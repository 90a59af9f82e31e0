/*
 * ApiError carrying the unauthorized code and its localized message.
 */
package app.error

class UnauthorizedError : ApiError(ErrorCodes.unauthorizedCode)
