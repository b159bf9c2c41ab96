/*
 * Wraps an array of Locale objects in an android LocaleList.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListFactory {

    public static LocaleList newLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
