/*
 * Thread whose run method just invokes the supplied action once.
 */
package app.worker

class ActionThread(private val action: () -> Unit): Thread() {
    override fun run() {
        action()
    }
}
