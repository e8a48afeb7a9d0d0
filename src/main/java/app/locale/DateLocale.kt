package app.locale

import java.text.DateFormatSymbols
import java.util.Locale

class DateLocale(val locale: Locale) {
    fun getMonths(): Array<String> = DateFormatSymbols.getInstance(locale).months

    companion object {
        // The feedback mail that uses it is German.
        val standard = DateLocale(Locale.GERMAN)
    }
}
