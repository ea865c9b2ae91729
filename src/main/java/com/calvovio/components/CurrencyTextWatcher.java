/*
 * Formats a money field while the user types. Each edit strips the currency symbol, separators and
 * spaces, reads the remaining digits as a whole number and divides it by ten to the power of the
 * model's decimal places, so digits fill in from the right. The formatted amount is written back
 * with the symbol in front. onTextChanged keeps the last value it wrote in currentString, and
 * afterTextChanged checks that value, not the editable, against the model's minimum and maximum
 * and shows an error icon when it falls outside. The watcher detaches itself around its own
 * setText so the rewrite does not re-enter it.
 */
package com.calvovio.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.calvovio.R;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.ui.baseform.FormBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CurrencyTextWatcher implements TextWatcher {
    /**
     * Maps each ISO 4217 currency code to its symbol as shown in a locale that uses it. Locales
     * with no country make getInstance throw and are skipped, and when several locales share a
     * code the last one visited sets the symbol.
     */
    public static final Map<String, String> CURRENCY_MAP = new HashMap<String, String>() {
        {
            for (Locale l : Locale.getAvailableLocales()) {
                try {
                    Currency currency = Currency.getInstance(l);
                    put(currency.getCurrencyCode(), currency.getSymbol(l));
                } catch (Exception e) {
                    // ignored, no currency found
                }
            }
        }
    };

    private String currencySymbol;
    /**
     * Last text this watcher wrote into the field; it starts empty and is the value
     * afterTextChanged validates.
     */
    private String currentString = "";
    private EditText editText;
    private PlexiceObject plexiceObject;
    private Context context;
    private Drawable errorIcon;
    private DecimalFormat df;

    public CurrencyTextWatcher(EditText editText, PlexiceObject plexiceObject, Context context) {
        this.editText = editText;
        this.plexiceObject = plexiceObject;
        this.context = context;
        this.errorIcon = this.context.getResources().getDrawable(R.drawable.error_icon);
        // setError only draws an icon whose bounds are set, so they are fixed here once to the
        // icon's natural size.
        errorIcon.setBounds(new Rect(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight()));
        df = (DecimalFormat) DecimalFormat.getCurrencyInstance(Locale.getDefault());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Locale currentLocale = Locale.getDefault();
        try {
            // The symbol comes from the system configuration's locale, and any failure falls back
            // to a dollar sign.
            Currency currency = Currency.getInstance(Resources.getSystem().getConfiguration().locale);
            currencySymbol = CURRENCY_MAP.get(currency.getCurrencyCode());
        } catch (Exception ex) {
            currencySymbol = "$";
        }

        Locale portugueseLocaleBrazil = new Locale("pt", "BR");
        Locale englishLocaleSouthAfrica = new Locale("en", "ZA");
        Locale englishLocaleAustralia = new Locale("en", "AU");
        Locale urduLocalePakistan = new Locale("ur", "PK");

        // Text equal to what was last written is skipped, so only real user edits are reformatted.
        if (!s.toString().equals(currentString)) {
            String cleanString;
            editText.removeTextChangedListener(this);
            // Input longer than decimal places plus 13 characters, counting everything except
            // commas and periods, is refused by restoring the previous value; with 2 decimal
            // places the limit is 15.
            if ((s.toString().replace(",", "").replace(".", "")).length() > plexiceObject.getDecimalPlaces() + 13)
                cleanString = currentString;
            else {
                // Character class of each symbol character, comma, period and whitespace; all are
                // deleted, and a result that is not a number parses as 0.
                String currencySymbolToCheck = String.format("[%s,.\\s]", currencySymbol);
                cleanString = s.toString().replaceAll(currencySymbolToCheck, "");
                double parsedCleanString = 0;
                try {
                    parsedCleanString = Double.parseDouble(cleanString);
                } catch (NumberFormatException ignored) {
                }
                String decimals = "";
                // Builds n zeros so that "1" + decimals is ten to the power n, the divisor that
                // shifts the digits into place: with 2 places, "$12.345" cleans to 12345 and
                // becomes 123.45.
                for (int i = 0; i < plexiceObject.getDecimalPlaces(); i++) {
                    decimals += "0";
                }

                NumberFormat f = NumberFormat.getInstance();
                f.setMaximumFractionDigits(plexiceObject.getDecimalPlaces());
                f.setMinimumFractionDigits(plexiceObject.getDecimalPlaces());

                DecimalFormatSymbols symbols = new DecimalFormatSymbols();

                // Only these locale groups get their own grouping and monetary separators; any
                // other locale keeps the default instance's symbols.
                if (currentLocale.equals(portugueseLocaleBrazil)) {
                    symbols.setGroupingSeparator('.');
                    symbols.setMonetaryDecimalSeparator(',');
                    ((DecimalFormat) f).setDecimalFormatSymbols(symbols);
                } else if (currentLocale.equals(englishLocaleSouthAfrica) || currentLocale.equals(englishLocaleAustralia)) {
                    symbols.setGroupingSeparator(' ');
                    symbols.setMonetaryDecimalSeparator('.');
                    ((DecimalFormat) f).setDecimalFormatSymbols(symbols);
                } else if (currentLocale.equals(urduLocalePakistan)) {
                    symbols.setGroupingSeparator(',');
                    symbols.setMonetaryDecimalSeparator('.');
                    ((DecimalFormat) f).setDecimalFormatSymbols(symbols);
                }

                // For ur-PK the code PKR replaces the looked-up symbol and is always prefixed.
                if (currentLocale.equals(urduLocalePakistan)) {
                    currencySymbol = "PKR";
                    cleanString = f.format((parsedCleanString / Integer.parseInt("1" + decimals)));
                    cleanString = currencySymbol + cleanString;

                } else {
                    cleanString = f.format((parsedCleanString / Integer.parseInt("1" + decimals)));
                    // The symbol is added unless the formatted text after its first character
                    // already equals it.
                    if(!cleanString.substring(1).equalsIgnoreCase(currencySymbol))
                        cleanString = currencySymbol + cleanString;
                }
            }

            // Stored before setText so the equality check above matches the rewritten text.
            currentString = cleanString;
            editText.setText(cleanString);
            // The cursor goes to the end so the next digit typed extends the number from the
            // right.
            editText.setSelection(cleanString.length());
            editText.addTextChangedListener(this);
        }
    }

    /**
     * Reads the leading number from the text using the default locale's grouping and decimal
     * rules, throws ParseException if no number starts the string, and converts the result to a
     * Double through its string form.
     */
    static public Double parse(final String amount)
            throws ParseException {

        NumberFormat amountFormat = NumberFormat.getNumberInstance();
        return Double.parseDouble(amountFormat.parse(amount).toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only digits, commas and periods are kept; empty or unparseable text leaves the value at
        // 0 for the range check.
        String searchWord = currentString.toString().trim();
        Double inputValue = 0.0;
        searchWord = searchWord.replaceAll("[^\\d.,]", "");
        if (!searchWord.isEmpty() && !searchWord.equalsIgnoreCase(" ") && !searchWord.equalsIgnoreCase("")) {
            try {
                inputValue = parse(searchWord);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!FormBuilder.isInRange(plexiceObject.getMinLimit(), plexiceObject.getMaxLimit(), inputValue)) {
            editText.setError(null, errorIcon);
        } else
            editText.setError("", null);
    }
}
