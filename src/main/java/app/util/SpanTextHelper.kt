/*
 * Builds styled text for Android views by putting spans for asset fonts, colors, strikethrough,
 * underline and clickable links onto plain strings, string resources carrying Annotation tags, or
 * HTML. Font lookups share one typeface cache keyed by asset path, so repeated calls reuse a
 * single Typeface. The get*Font helpers return null on failure, and most callers then fall back to
 * a platform typeface or style. Substring styling locates each target with indexOf, so only its
 * first occurrence is styled, and the target must be present in the full text. buildAnnotatedText
 * turns annotation tags into spans, and formatAnnotatedText then writes arguments over
 * placeholders in that result, so the existing spans move with the edits.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.shipping2.ShippingCostCalculator
import com.hbb20.CountryCodePicker
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.utils.CustomTypeFaceSpan
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import java.util.Hashtable
import io.zalvovia.prismtouch.R

object SpanTextHelper {

    /**
     * Maps asset path to a loaded Typeface for the whole process. Hashtable synchronizes each get
     * and put, so callers on different threads can share it.
     */
    val typefaceCache = Hashtable<String?, Typeface>()

    /**
     * Returns the cached typeface when one is stored under this name; otherwise it loads the asset
     * and stores the result. Any exception raised while loading or storing is caught and gives
     * null. Nothing is cached on failure, so a missing asset is retried on every call. Example:
     * the first getBoldFont call loads the bold asset, and later calls return that same instance.
     */
    private fun loadCachedTypeface(context: Context?, name: String?): Typeface? =
        name?.let { typefaceCache[it] } ?: try {
            Typeface.createFromAsset(context?.assets, name).also { typefaceCache[name] = it }
        } catch (e: Exception) {
            null
        }

    /**
     * Skips the cache, so each call creates a new Typeface. A load failure is not caught here and
     * reaches the caller.
     */
    fun applyCcpTypeface(context: Context, ccpView: CountryCodePicker) {
        ccpView.setTypeFace(
            Typeface.createFromAsset(
                /* am = */context.assets,
                /* path = */context.getString(R.string.font_rubik_regular)
            )
        )
    }

    /**
     * Returns null when the bold asset cannot be loaded; each caller chooses its own fallback.
     */
    fun getBoldFont(context: Context?): Typeface? =
        loadCachedTypeface(context, context?.getString(R.string.font_rubik_bold))

    /**
     * Loads the font directly rather than through the cache, and has no fallback, so a load
     * failure propagates. The span covers the whole title, and the exclusive flags keep text
     * inserted later at either edge unstyled.
     */
    fun styleTitleBold(context: Context?, title: String): SpannableString {
        val customTypeface =
            Typeface.createFromAsset(
                /* am = */context?.assets,
                /* path = */context?.getString(R.string.font_rubik_bold)
            )
        val customTypefaceSpan = CustomTypeFaceSpan(customTypeface)
        return SpannableString(title).apply {
            setSpan(customTypefaceSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun getDefaultFont(context: Context?): Typeface? =
        loadCachedTypeface(context, context?.getString(R.string.font_rubik_regular))

    /**
     * Same approach as styleTitleBold, with the regular font asset.
     */
    fun styleMessageDefaultFont(context: Context?, message: String): SpannableString {
        val customTypeface =
            Typeface.createFromAsset(
                /* am = */context?.assets,
                /* path = */context?.getString(R.string.font_rubik_regular)
            )
        val customTypefaceSpan = CustomTypeFaceSpan(customTypeface)
        return SpannableString(message).apply {
            setSpan(customTypefaceSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * getDefaultFont is called twice, and the second call is answered from the cache. When the
     * font is unavailable, a plain StyleSpan(NORMAL) is used instead.
     */
    fun applyDefaultFont(context: Context?, text: String): SpannableStringBuilder {
        val customTypeFaceSpan =
            if (getDefaultFont(context) == null) StyleSpan(Typeface.NORMAL)
            else CustomTypeFaceSpan(typeface = getDefaultFont(context)!!)
        val spannableString = SpannableStringBuilder(text)
        // Text that is empty or only whitespace is returned with no span at all.
        if (!text.isBlank()) {
            spannableString.setSpan(
                customTypeFaceSpan, 0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    fun getLightFont(context: Context?): Typeface? =
        loadCachedTypeface(context, context?.getString(R.string.font_rubik_light))

    /**
     * Mirrors applyDefaultFont with the light asset; blank text again gets no span.
     */
    fun applyLightFont(context: Context?, text: String): SpannableStringBuilder {
        val customTypeFaceSpan =
            if (getLightFont(context) == null) StyleSpan(Typeface.NORMAL)
            else CustomTypeFaceSpan(typeface = getLightFont(context)!!)
        val spannableString = SpannableStringBuilder(text)
        if (!text.isBlank()) {
            spannableString.setSpan(
                customTypeFaceSpan, 0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * color is a resolved color int, not a resource id. Both the font span and the color span
     * cover the entire string.
     */
    fun applyBoldWithColor(context: Context, fullText: String, color: Int): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(fullText)

        // Set the font to bold
        val boldTypeFace = getBoldFont(context) ?: Typeface.DEFAULT_BOLD
        val customTypefaceSpan = CustomTypeFaceSpan(boldTypeFace)

        // Apply span for styling the whole text
        spannableString.setSpan(
            customTypefaceSpan,
            0,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(color),
            0,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Apply bold text with a specific color for a specific substring in [fullText].
     *
     * @param fullText The full text.
     * @param targetText The text to be styled.
     * @param context The context used to retrieve the bold font.
     * @param color The color to apply to the target text.
     * @return The spannable string with the specified styling.
     */
    fun applyBoldColorToText(
        context: Context, fullText: String, targetText: String, color: Int
    ): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(fullText)

        // Set the font to bold
        val boldTypeFace = getBoldFont(context) ?: Typeface.DEFAULT_BOLD
        // Both spans cover only the first occurrence of targetText, and targetText must occur in
        // fullText, since -1 from indexOf gives an invalid range. Example: fullText "Pay $5 now"
        // and targetText "$5" give the range 4 to 6.
        val customTypefaceSpan = CustomTypeFaceSpan(boldTypeFace)

        // Apply span for styling only the targetText
        spannableString.setSpan(
            customTypefaceSpan,
            fullText.indexOf(targetText),
            fullText.indexOf(targetText) + targetText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(color),
            fullText.indexOf(targetText),
            fullText.indexOf(targetText) + targetText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * The strikethrough always covers the first originalPrice.length characters, so fullText must
     * start with the original price. The discount styling goes on the first match of
     * discountedPrice after the original price. For fullText "$10 $1", "$1" is found at 4, not
     * at 0.
     */
    fun applyStrikeAndDiscount(
        context: Context, fullText: String, originalPrice: String, discountedPrice: String
    ): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(fullText)

        // Strike through the original price
        spannableString.setSpan(
            StrikethroughSpan(),
            0,
            originalPrice.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply bold font and FF5722 color to the discounted price
        val boldTypeFace = getBoldFont(context) ?: Typeface.DEFAULT_BOLD
        val customTypefaceSpan = CustomTypeFaceSpan(boldTypeFace)
        // discountedPrice must appear at or after index originalPrice.length, otherwise the range
        // starts at -1. The same search is repeated for the start and the end of the range.
        spannableString.setSpan(
            customTypefaceSpan,
            fullText.indexOf(discountedPrice, originalPrice.length),
            fullText.indexOf(discountedPrice, originalPrice.length) + discountedPrice.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The color comes from a resource, so it follows the context's current configuration.
        val discountColor = ContextCompat.getColor(context, R.color.color_ff5722)
        spannableString.setSpan(
            ForegroundColorSpan(discountColor),
            fullText.indexOf(discountedPrice, originalPrice.length),
            fullText.indexOf(discountedPrice, originalPrice.length) + discountedPrice.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Falls back to Typeface.DEFAULT rather than to a bold or light platform style. The light-grey
     * color is read from a resource on every call.
     */
    fun applyLightGreyText(context: Context, fullText: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(fullText)

        // Apply light font to the entire string
        val lightTypeFace = getLightFont(context) ?: Typeface.DEFAULT
        val lightTypefaceSpan = CustomTypeFaceSpan(lightTypeFace)
        spannableString.setSpan(
            lightTypefaceSpan,
            0,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply light grey color to the entire string
        val lightGreyColor = ContextCompat.getColor(context, R.color.light_gray)
        spannableString.setSpan(
            ForegroundColorSpan(lightGreyColor),
            0,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Each entry in each list styles only its first occurrence in fullText, and every entry must
     * be present there. boldList uses the platform StyleSpan(BOLD), not the bold asset, and
     * entries in boldBrownishGreyList receive only a color span. The same substring may appear in
     * more than one list, and its spans then stack.
     */
    fun applyStyledParts(
        context: Context,
        fullText: String,
        boldList: List<String> = listOf(),
        greyishList: List<String> = listOf(),
        boldBrownishGreyList: List<String> = listOf()
    ): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(fullText)

        // Apply bold font style
        for (boldPart in boldList) {
            // Example: fullText "Total 20 items" with "20" in boldList gives a bold range from 6
            // to 8.
            val startIndex = fullText.indexOf(boldPart)
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + boldPart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Apply FFA0A1AB color
        for (greyPart in greyishList) {
            // The color is resolved again on every loop iteration, once for each span.
            val startIndex = fullText.indexOf(greyPart)
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffa0a1ab)),
                startIndex,
                startIndex + greyPart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Apply FF2B2523 color to boldBrownishGreyList
        for (greyBoldPart in boldBrownishGreyList) {
            val startIndex = fullText.indexOf(greyBoldPart)
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff2b2523)),
                startIndex,
                startIndex + greyBoldPart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * Underlines only the first occurrence of targetText, which must be present in fullText.
     */
    fun underlineText(fullText: String, targetText: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(fullText)

        // Apply underline to the specified part
        spannableString.setSpan(
            UnderlineSpan(),
            fullText.indexOf(targetText),
            fullText.indexOf(targetText) + targetText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Sends the link in the extra "url" and the page title in "url_title". The first startActivity
     * call suits an Activity context. If it throws, as it does for a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK, the call is retried with that flag, and a second failure propagates.
     */
    private fun openWebView(context: Context, url: String?, urlTitle: String?) {
        val intent = Intent(
            context,
            WebviewActivity::class.java
        )
        intent.putExtra("url_title", urlTitle)
        intent.putExtra("url", url)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Takes the place of a URLSpan so that a tap opens the in-app web view instead of the
     * URLSpan's default view intent. The link is passed as both the url and the title, and the
     * span keeps its context reachable for as long as the text holds it.
     */
    private class LinkClickSpan(val context: Context, val span: URLSpan) : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = span.url
            openWebView(this@LinkClickSpan.context, url, url)
        }
    }

    /**
     * A "font" key with the value "bold", "clickable" or "italic" selects a style, while any
     * annotation with the "color" key carries its color as its value.
     */
    private fun isBoldAnnotation(annotation: Annotation) =
        annotation.key == "font" && annotation.value == "bold"

    private fun isClickableAnnotation(annotation: Annotation) =
        annotation.key == "font" && annotation.value == "clickable"

    private fun isColorAnnotation(annotation: Annotation) =
        annotation.key == "color"

    private fun isItalicAnnotation(annotation: Annotation) =
        annotation.key == "font" && annotation.value == "italic"

    /**
     * getText keeps the Annotation spans that come from annotation tags in the string resource.
     * The builder copies those spans, so their positions can be read from it while new spans are
     * added.
     */
    fun buildAnnotatedText(context: Context, @StringRes textRes: Int, clickableSpan: List<ClickableSpan>?): Spannable {
        val text = context.getText(textRes)
        val spannable = SpannedString.valueOf(text)
        val spannableString = SpannableStringBuilder(spannable)

        val annotations = spannable.getSpans(0, spannable.length, Annotation::class.java)

        // The font values are mutually exclusive and "color" uses a different key, so each
        // annotation triggers at most one branch.
        for (annotation in annotations) {
            if (isBoldAnnotation(annotation)) {
                // Apply the font span from the annotation
                val boldTypeFace = getBoldFont(context) ?: Typeface.DEFAULT_BOLD
                val customTypefaceSpan = CustomTypeFaceSpan(boldTypeFace)
                spannableString.setSpan(
                    customTypefaceSpan,
                    spannableString.getSpanStart(annotation),
                    spannableString.getSpanEnd(annotation),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if(isColorAnnotation(annotation)) {
                // parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a known color name;
                // any other value throws IllegalArgumentException.
                val color = Color.parseColor(annotation.value)
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    spannableString.getSpanStart(annotation),
                    spannableString.getSpanEnd(annotation),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if(isItalicAnnotation(annotation)){
                spannableString.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    spannableString.getSpanStart(annotation),
                    spannableString.getSpanEnd(annotation),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // The n-th clickable annotation, counted in the order getSpans returns them, receives
        // clickableSpan[n]. The list must therefore hold at least as many spans as there are
        // clickable annotations.
        val linkAnnotation = annotations.filter { annotation ->
            isClickableAnnotation(annotation)
        }
        linkAnnotation.forEachIndexed { index, annotation ->
            if (isClickableAnnotation(annotation)) {
                spannableString.setSpan(
                    clickableSpan?.get(index),
                    spannableString.getSpanStart(annotation),
                    spannableString.getSpanEnd(annotation),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }

    /**
     * Placeholders are replaced after the spans are set, so SpannableStringBuilder.replace moves
     * the surrounding spans to fit the new length. The cast holds because buildAnnotatedText
     * returns a SpannableStringBuilder. With no arguments the styled text is returned unchanged.
     */
    fun formatAnnotatedText(context: Context, @StringRes textRes: Int, clickableSpan: List<ClickableSpan>? = null,vararg formatArgs: String): Spannable {
        var text = buildAnnotatedText(context, textRes, clickableSpan)

        if (formatArgs.isNotEmpty()){
            if (formatArgs.size > 1) {
                // Argument i replaces the first "%{i+1}$s" in the text as edited so far, and a
                // missing placeholder throws. Example: "%1$s of %2$s" with "3" and "5" gives "3 of
                // 5".
                formatArgs.forEachIndexed { index, arg ->
                    val placeholder = "%${index + 1}\$s"
                    val startIndex = text.indexOf(placeholder)
                    if (startIndex != -1) {
                        text = (text as SpannableStringBuilder)
                            .replace(startIndex, startIndex + placeholder.length, arg)
                    } else {
                        throw RuntimeException("Not a valid format string. Format arg is missing on your string.")
                    }
                }
            } else {
                // With a single argument, "%s" takes priority over "%1$s", and only the first
                // match is replaced. Example: "Hi %1$s" contains no "%s", so "there" replaces the
                // four characters at index 3, giving "Hi there".
                val occurrence1 = text.indexOf("%s")
                val occurrence2 = text.indexOf("%1\$s")
                val index = when {
                    occurrence1 != -1 -> occurrence1
                    else -> occurrence2
                }

                val placeholder = when {
                    occurrence1 != -1 -> "%s"
                    else -> "%1\$s"
                }

                if (index != -1) {
                    text = (text as SpannableStringBuilder)
                        .replace(
                            index,
                            index + placeholder.length,
                            formatArgs.first()
                        )
                } else {
                    throw RuntimeException("Not a valid format string. Format arg is missing on your string.")
                }
            }

        }

        return text
    }

    /**
     * Legacy mode turns each anchor into a URLSpan. getSpans returns a snapshot array, so the loop
     * can add and remove spans safely. Each link keeps its range and flags but is now opened
     * through openWebView.
     */
    fun fromHtmlWithLinks(context: Context, htmlTextRaw: String): Spannable {
        val html =
            HtmlCompat.fromHtml(htmlTextRaw, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val spannable = SpannableStringBuilder(html)
        val urlSpans = spannable.getSpans(0, html.length, URLSpan::class.java)
        for (span in urlSpans) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            val linkClickSpan = LinkClickSpan(context = context, span = span)
            spannable.setSpan(linkClickSpan, start, end, flags)
            spannable.removeSpan(span)
        }
        return spannable
    }

    /**
     * Works like the placeholder step of formatAnnotatedText, but on a plain String: several
     * arguments fill "%1$s", "%2$s" and so on in turn; a single argument fills "%s" or else
     * "%1$s"; and a missing placeholder throws. Example: "%1$s-%2$s" with "a" and "b" gives "a-b".
     */
    fun formatPlaceholders(textWithFormatArgs: String, vararg formatArgs: String): String {
        var text = textWithFormatArgs

        if (formatArgs.size > 1) {
            formatArgs.forEachIndexed { index, arg ->
                val placeholder = "%${index + 1}\$s"
                val startIndex = text.indexOf(placeholder)
                if (startIndex != -1) {
                    text = StringBuilder(text)
                        .replace(startIndex, startIndex + placeholder.length, arg)
                        .toString()
                } else {
                    throw RuntimeException("Not a valid format string. Format arg is missing on your string.")
                }
            }
        } else if (formatArgs.isNotEmpty()) {
            val occurrence1 = text.indexOf("%s")
            val occurrence2 = text.indexOf("%1\$s")
            val index = when {
                occurrence1 != -1 -> occurrence1
                else -> occurrence2
            }

            val placeholder = when {
                occurrence1 != -1 -> "%s"
                else -> "%1\$s"
            }

            if (index != -1) {
                text = StringBuilder(text)
                    .replace(index, index + placeholder.length, formatArgs.first())
                    .toString()
            } else {
                throw RuntimeException("Not a valid format string. Format arg is missing on your string.")
            }
        }

        return text
    }

    fun buildShippingCostText(context: Context, shippingCostViewModel: ShippingCostViewModel): SpannableStringBuilder {
        // Set the font to bold
        val boldTypeFace = getBoldFont(context)
        val customTypefaceSpan2 = if (boldTypeFace == null) StyleSpan(
            Typeface.BOLD
        ) else CustomTypeFaceSpan(
            typeface = boldTypeFace
        )

        // A null or non-numeric cost or maxCost becomes 0.0 before it is formatted without
        // decimals.
        val cost =
            NumberUtils.formatWithoutDecimals(shippingCostViewModel.cost?.toDoubleOrNull() ?: 0.0)
        val maxCost =
            NumberUtils.formatWithoutDecimals(shippingCostViewModel.maxCost?.toDoubleOrNull() ?: 0.0)

        val costRange = ShippingCostCalculator.formatCostRange(cost = cost, maxCost = maxCost)
        val etaText = ShippingCostCalculator.formatEta(shippingCostViewModel, context = context)
        // The summary must contain costRange and etaText for the spans below to land on the right
        // ranges, since both are found by searching fullText.
        val fullText = ShippingCostCalculator.formatSummary(shippingCostViewModel, context = context)

        val spannableString = SpannableStringBuilder(fullText)

        // Apply styles to the costText and etaText
        val costStartIndex = fullText.indexOf(costRange)
        if (!costRange.isBlank()) {
            spannableString.setSpan(
                customTypefaceSpan2,
                costStartIndex,
                costStartIndex + costRange.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Searching from the end styles the last copy of the ETA text when it appears more than
        // once; blank ETA text is left uncolored.
        val etaStartIndex = fullText.lastIndexOf(etaText)
        if (!etaText.isBlank()) {
            val color = ContextCompat.getColor(context, R.color.color_ffa0a1ab)
            spannableString.setSpan(
                ForegroundColorSpan(color), etaStartIndex,
                etaStartIndex + etaText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
