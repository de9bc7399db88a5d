package app.util;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Locale;

/**
 * Collator for Arabic-script text. It extends the rules of the Arabic locale with orderings for
 * Persian letters, Persian and Arabic-Indic digits and the rial sign.
 */
public abstract class ArabicCollator {
    public static final RuleBasedCollator collator;

    static {
        Locale locale = new Locale("ar", "");
        Collator.getInstance(locale);
        // The cast assumes the Arabic locale collator is rule-based, which a ClassCastException
        // would reveal otherwise.
        RuleBasedCollator localCollator = (RuleBasedCollator) Collator.getInstance(locale);
        RuleBasedCollator ruleCollator;
        try {
            // The rules are appended after the locale's own rules. Each "&x<y" reset places y
            // right after x, so these entries override the default positions for those characters.
            ruleCollator = new RuleBasedCollator(localCollator.getRules()
                + "&\u0646<\u0624;\u0648<\u0647<\u0626=\u06CC<\u0649&\u0643<\u06A9"
                + "&0<\u06F0<\u0660&1<\u06F1<\u0661&2<\u06F2<\u0662&3<\u06F3<\u0663&4<\u06F4<\u0664"
                + "&5<\u06F5<\u0665&6<\u06F6<\u0666&7<\u06F7<\u0667&8<\u06F8<\u0668&9<\u06F9<\u0669"
                + "&\u00A5<\uFDFC"
                + "<'*'");
        } catch (ParseException e) {
            // A rule syntax error fails class initialization, so every later use of collator
            // throws.
            throw new RuntimeException(e);
        }
        collator = ruleCollator;
    }
}
