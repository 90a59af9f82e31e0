/*
 * Error whose message ErrorCodes looks up for a numeric code.
 */
package app.error

open class ApiError : Error {
    constructor(code: Int) : super(ErrorCodes.getMessage(code))
}
