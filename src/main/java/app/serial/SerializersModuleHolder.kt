/*
 * Process-wide single SerializersModuleImpl, created the first time the object is accessed.
 */
package app.serial

internal object SerializersModuleHolder {
    val module = SerializersModuleImpl()
}
