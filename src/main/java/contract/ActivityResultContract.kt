package contract

import android.content.Context
import android.content.Intent

/**
 * Builds the intent to launch for an input and turns the returned result code and intent into an output.
 */
abstract class ActivityResultContract<I, O> {

  abstract fun createIntent(context: Context, input: I): Intent

  /**
   * The intent is null when the launched activity returned no data.
   */
  abstract fun parseResult(resultCode: Int, intent: Intent?): O

  /** Returns a result that is known without launching anything, or null when the intent has to be launched. */
  open fun getSynchronousResult(
    context: Context,
    input: I
  ): Result<O>? = null

  /**
   * The wrapper lets a null output still count as a known result, since returning null means the
   * intent has to be launched.
   */
  class Result<T>(val value: T)
}
