/*
 * A closed set of API failures in which only GeneralError carries a status code, and every field
 * may be null.
 */
package app.http

sealed class ApiError {

    data class GeneralError(
        val message: String?,
        val path: String?,
        val method: String?,
        val statusCode: Int?
    ) : ApiError()

    data class ResourceNotFound(
        val message: String?,
        val path: String?,
        val method: String?
    ) : ApiError()
}
