/*
 * Turns pasted order text into a Transaction, turns its note lines into product search words, and
 * adds small string helpers. parseCopiedFormat reads the text line by line and routes each line by
 * keyword lists. A running type field decides where unlabeled continuation lines go, and
 * parseTransaction wraps the parsed result into Customer, Dropshipper and Transaction objects.
 * parseNotesQuery runs note extraction, stop-word removal, separator splitting, validity filtering
 * and short-word removal in that order. searchLocalProducts takes a word list, queries the
 * repository obtained through a Hilt entry point, and narrows the results with
 * filterProductResult.
 */
package io.zalvovia.prismtouch.base.utils

import android.content.Context
import android.content.Intent
import android.view.View
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.data.LocalDataRepository
import app.util.DateFormatter
import app.util.Logger
import util.ParsedTransaction
import util.ParserKeywords
import app.util.OrderKeywords
import app.util.ProductFilterConstants
import app.util.isAlphaSpace as isValidName
import app.util.isPhoneNumber as isValidPhone
import util.isValidWord
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import java.io.UnsupportedEncodingException
import java.net.URLDecoder.decode
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern
import io.reactivex.Observable

object StringUtils {

    /**
     * Lets code that is not injected pull the singleton-scoped LocalDataRepository from Hilt;
     * getLocalRequestManager is its only user here.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RequestManagerProvider {
        fun localRequestManager(): LocalDataRepository
    }

    /**
     * Appends U+0336 (combining long stroke overlay) to the digits, "p", "R", "@", "." and space;
     * any other input, including multi-character strings, maps to an empty string.
     */
    fun strikeThroughChar(string: String) = when (string) {
        "0" -> "0\u0336"
        "1" -> "1\u0336"
        "2" -> "2\u0336"
        "3" -> "3\u0336"
        "4" -> "4\u0336"
        "5" -> "5\u0336"
        "6" -> "6\u0336"
        "7" -> "7\u0336"
        "8" -> "8\u0336"
        "9" -> "9\u0336"
        "p" -> "p\u0336"
        "R" -> "R\u0336"
        "@" -> "@\u0336"
        "." -> ".\u0336"
        " " -> " \u0336"
        else -> ""
    }


    /**
     * Removes every ignoredSizeWords entry from each query as a plain case-insensitive substring,
     * even inside longer words, trimming and collapsing whitespace after each removal; if the list
     * held "XL", "kaos XL merah" would become "kaos merah". The list keeps its size and order.
     */
    fun removeStopWords(queryList: List<String>): MutableList<String> {
        return queryList.map { oldWord ->
            var newWord = oldWord
            ProductFilterConstants.ignoredSizeWords.forEach{ ignoredWord ->
                newWord = newWord.replace(ignoredWord, "", true).trim().replace(Regex("\\s+"), " ")
            }
            newWord
        }.toMutableList()
    }

    /**
     * Splits on single spaces and keeps words of three or more characters, so "kaos ab merah"
     * becomes "kaos merah"; an entry with only short words becomes an empty string but stays in
     * the list.
     */
    fun keepWordsLongerThanTwo(queryList: List<String>): MutableList<String> {
        return queryList.map { oldWord ->
            val words = oldWord.split(" ").filter { it.length > 2 }
            joinWithSpaces(words)
        }.toMutableList()
    }

    /**
     * Flattens the list: each entry becomes one element per piece, trimmed and with whitespace
     * runs collapsed, so "kaos, topi" split on "," gives "kaos" and "topi"; empty pieces, as from
     * a trailing delimiter, stay in the list.
     */
    fun splitByDelimiter(delimiter: String, queryList: List<String>): MutableList<String> {
        return queryList.flatMap {
            words ->
            val splitWords = words.split(delimiter).map { it.trim().replace(Regex("\\s+"), " ") }
            splitWords
        }.toMutableList()
    }

    /**
     * Applies every separator in list order, each pass feeding the next, so the result is split on
     * all of them.
     */
    fun splitByDelimiters(queryList: List<String>): List<String> {
        var queryList = queryList

        ProductFilterConstants.ignoredSeparators.forEach { delimiter ->
            queryList = splitByDelimiter(delimiter, queryList)
        }
        return queryList
    }

    /**
     * Returns only the piece to add, not the joined text; callers append it with +=. A leading
     * space is added when fullText is non-blank and doesn't end in a newline: ("Jl. Mawar", "No
     * 5") gives " No 5", while an empty fullText or one ending in "\n" returns addedText
     * unchanged.
     */
    fun appendText(
        fullText: String,
        addedText: String
    ): String {
        return if(fullText.isNotBlank() && !fullText.endsWith("\n")) " $addedText"
                else addedText
    }

    /**
     * Same result as joinToString(" "): the first word, then each later word after one space; an
     * empty list gives "".
     */
    fun joinWithSpaces(words: List<String>): String {
        if (words.isNullOrEmpty()) return ""
        var output = ""
        output += words[0]
        words.forEachIndexed { index, word ->
            when(index) {
                0 -> {} // do nothing
                else -> output += " $word"
            }
        }
        return output
    }

    /**
     * Characters that strikeThroughChar does not map are dropped, so "Rp 10.000" keeps every
     * character while other letters vanish.
     */
    fun strikeThroughText(text: String): String {
        var result = ""
        for (i in text.indices) {
            val char = text[i]
            val strikethroughChar = strikeThroughChar(char.toString())
            result += strikethroughChar
        }
        return result
    }

    /**
     * Only name and contact reach the Customer. Only notes, the dropshipper fields, payment method
     * and address reach the Transaction; ids and both item lists start empty, the date is the
     * current date, and shipping starts as Shipping.empty.
     */
    fun parseTransaction(copiedFormat: String): Transaction{
        val parsedFormat = parseCopiedFormat(copiedFormat)
        val customer = Customer(
            "",
            parsedFormat.name,
            parsedFormat.contact,
            "",
            ""
        )
        return Transaction(
            "",
            "",
            "",
            parsedFormat.notes,
            Dropshipper(
                name = parsedFormat.dropshipperName,
                phoneNumber = parsedFormat.dropshipperContact
            ),
            "",
            parsedFormat.paymentMethod,
            mutableListOf(),
            customer,
            mutableListOf(),
            parsedFormat.address,
            DateFormatter.currentDate(),
            Shipping.empty,
            shippingPromoAvailable = false
        )
    }

    /**
     * Once a line containing a note keyword is seen, type stays "notes" for the rest of the text.
     * That line adds its text after the first colon, if non-blank. Later non-blank lines are added
     * unchanged as long as their text after the first colon has no further colon. A null input
     * gives an empty list.
     */
    fun extractNoteLines(notes: String?): MutableList<String> {
        var type = ""
        val result = mutableListOf<String>()
        notes?.split("\n")?.forEach { line ->
            val cleanLine = line.removeLabelPrefix()

            if (line.containsAnyIgnoreCase(ParserKeywords.noteKeywords)) {
                if (cleanLine.isNotBlank()) {
                    result.add(cleanLine)
                }
                type = "notes"
            } else {
                if (type == "notes" && !cleanLine.containsColon() && line.isNotBlank()) {
                    result.add(line)
                }
            }
        }
        return result
    }

    /**
     * Order matters: stop words go before splitting on separators, and validity is checked per
     * piece before short words are dropped, so an entry can pass filterValidWords and still end up
     * as an empty string.
     */
    fun parseNotesQuery(notes: String): List<String> {
        var queryList: List<String> = notes.let { notes ->
            val noteList = extractNoteLines(notes)
            removeStopWords(noteList)
        }
        queryList = splitByDelimiters(queryList)
        queryList = filterValidWords(queryList)
        queryList = keepWordsLongerThanTwo(queryList)

        return queryList
    }

    fun filterValidWords(queryList: List<String>): MutableList<String> {
        val filterProductNameList = queryList.filter { word ->
            word.isValidWord()
        }.toMutableList()
        return filterProductNameList
    }

    /**
     * Found best match by following steps:
     * 1. Count the products whose name contains each query word
     * 2. If more than 3 products match a word, keep only the products that contain it
     * 3. If no product matches a word, add the word itself as an item (Safety Search)
     * @param queryList List of searched words
     * @param productFound List of database products
     * @return List of filtered products
     */
    private fun filterProductResult(
        queryList: List<String>,
        productFound: List<TransactionItem>
    ): List<TransactionItem> {
        // Works on a copy, so productFound is not modified; each word narrows or extends the list
        // left by the previous word.
        var productList = productFound.toMutableList()

        // Example: for ["kaos", "merah"] with five products whose names contain "kaos", the list
        // is cut to those five; if only two of them also contain "merah", that word changes
        // nothing. A count of one to three leaves the list as is.
        queryList.forEach { word ->
            var matchCount = 0
            // Null names count as non-matching; an empty list yields a count of zero, so each word
            // then becomes a placeholder item.
            if (productList.isNotEmpty()) {
                productList.forEach { item ->
                    val isMatchingName = item.name?.contains(word, true) ?: false

                    if (isMatchingName) {
                        matchCount++
                    }
                }
            }
            when {
                // Placeholder items carry the word as their name, so a later word contained in an
                // earlier placeholder's name counts it as a match.
                matchCount > 3 -> productList.retainAll { it.name?.contains(word, true) ?: false }
                // Safety Search, add search term to the product list
                matchCount == 0 -> productList.add(TransactionItem("", word, 0, "0", null))
            }
        }
        return productList
    }

    /**
     * Only the first match is used. Group 2 holds the raw value, which is URL-decoded as UTF-8, so
     * "+" becomes a space and percent escapes are expanded. A malformed escape raises
     * IllegalArgumentException, which is logged and gives "", as does no match.
     */
    private fun decodeMatchedParameter(urlParameter: Matcher): String {
        if (urlParameter.find()) {
            urlParameter.group(2)?.let { encoded ->
                return try {
                    decode(encoded, "utf-8")
                } catch (exception: UnsupportedEncodingException) {
                    Logger.error("Find Matcher", "Could not decode a parameter into UTF-8", exception)
                    ""
                } catch (exception: IllegalArgumentException) {
                    Logger.error("Find Matcher", "Could not decode a parameter into UTF-8", exception)
                    ""
                }
            }
        }
        return ""
    }

    /**
     * Appends each non-blank part to addressValue after ", " and a fixed label, in a fixed order:
     * "Jl. Mawar 5" with kota "Bandung" gives "Jl. Mawar 5, Kota Bandung". Blank parts add
     * nothing.
     */
    private fun buildAddress(
        kelurahan: String,
        kecamatan: String,
        kota: String,
        kabupaten: String,
        provinsi: String,
        kodepos: String,
        addressValue: String
    ): String {
        val addressBuilder = StringBuilder(addressValue)
        if (kelurahan.isNotBlank()) addressBuilder.append(", Kelurahan $kelurahan")
        if (kecamatan.isNotBlank()) addressBuilder.append(", Kecamatan $kecamatan")
        if (kota.isNotBlank()) addressBuilder.append(", Kota $kota")
        if (kabupaten.isNotBlank()) addressBuilder.append(", Kabupaten $kabupaten")
        if (provinsi.isNotBlank()) addressBuilder.append(", Provinsi $provinsi")
        if (kodepos.isNotBlank()) addressBuilder.append(", Kodepos $kodepos")
        return addressBuilder.toString()
    }

    fun generateUuid(): String = UUID.randomUUID().toString()

    /**
     * Keeps what follows the first colon, trimmed; without a colon, indexOf gives -1, so the whole
     * line is kept. "Label: value" becomes "value".
     */
    fun String.removeLabelPrefix() = substring(indexOf(":") + 1).trim()

    /**
     * The first when branch whose condition holds wins, so branch order decides where a line
     * matching several keyword lists goes. type records the last field set and sends later
     * unlabeled lines to that field.
     */
    fun parseCopiedFormat(copiedFormat: String): ParsedTransaction {
        val lines = copiedFormat.split("\n")
        val parsedTransaction = ParsedTransaction()

        lines.forEach { line ->
            val cleanLine = line.removeLabelPrefix()
            // Name and contact are taken only once and only when the value passes its check; a
            // second labelled line or an invalid value falls through to the later branches.
            when {
                // Name - line with 1 of name recognizable keywords, only while no name is set yet
                line.containsAnyIgnoreCase(ParserKeywords.nameKeywords) && cleanLine.isValidName() && parsedTransaction.name.isEmpty() -> {
                    parsedTransaction.name = cleanLine
                    parsedTransaction.type = "name"
                }

                // Contact - line with 1 of contact recognizable keywords, only while no contact is set yet
                line.containsAnyIgnoreCase(ParserKeywords.contactKeywords) && cleanLine.isValidPhone() && parsedTransaction.contact.isEmpty() -> {
                    // Hyphens are stripped only from the labelled contact line; contact
                    // continuation lines below are appended as they are.
                    parsedTransaction.contact = cleanLine.replace("-", "")
                    parsedTransaction.type = "contact"
                }

                // Address (1 line) - line with 1 of address recognizable keywords
                line.containsAnyIgnoreCase(ParserKeywords.addressKeywords) -> {
                    // A labelled address line replaces any address collected so far rather than
                    // adding to it.
                    parsedTransaction.address = cleanLine
                    parsedTransaction.type = "address"
                }

                // Payment method - line with 1 of payment method recognizable keywords
                line.containsAnyIgnoreCase(ParserKeywords.paymentKeywords) -> {
                    parsedTransaction.paymentMethod = cleanLine
                    parsedTransaction.type = "payment"
                }

                // Address (multiple lines)
                line.containsAnyIgnoreCase(ParserKeywords.kelurahanKeywords) -> {
                    // Each address part is held only for this line; after the when, buildAddress
                    // appends it to address and it is cleared, so parts appear in the order their
                    // lines occur.
                    parsedTransaction.kelurahan = cleanLine
                }

                line.containsAnyIgnoreCase(ParserKeywords.kecamatanKeywords) -> {
                    parsedTransaction.kecamatan = cleanLine
                }

                line.containsAnyIgnoreCase(ParserKeywords.kotaKeywords) -> {
                    parsedTransaction.kota = cleanLine
                }

                line.containsAnyIgnoreCase(ParserKeywords.kabupatenKeywords) -> {
                    parsedTransaction.kabupaten = cleanLine
                }

                line.containsAnyIgnoreCase(ParserKeywords.provinsiKeywords) -> {
                    parsedTransaction.provinsi = cleanLine
                }

                line.containsAnyIgnoreCase(ParserKeywords.kodeposKeywords) -> {
                    parsedTransaction.kodepos = cleanLine
                }

                // Dropshipper's name - line with 1 of dropshipper name recognizable keywords
                line.containsAnyIgnoreCase(ParserKeywords.dropshipperNameKeywords) -> {
                    parsedTransaction.dropshipperName = cleanLine
                }

                // Dropshipper's contact - line with 1 of dropshipper contact recognizable keywords
                line.containsAnyIgnoreCase(ParserKeywords.dropshipperContactKeywords) -> {
                    parsedTransaction.dropshipperContact = cleanLine
                }

                // Blank line => Add next lines to note
                line.isBlank() -> {
                    // With type "notes", no continuation branch matches later unlabeled lines, so
                    // they fall to the else branch.
                    parsedTransaction.type = "notes"
                }

                // Label with structured format (contains : without recognizable keywords) -> Add line to note
                line.contains(":") -> {
                    // Each notes entry ends with "\n", so appendText adds no leading space after
                    // the first entry; the final "\n" is removed after the loop.
                    parsedTransaction.notes += appendText(parsedTransaction.notes, "$line\n")
                    parsedTransaction.type = "notes"
                }

                // Continuation of a multi-line name
                parsedTransaction.type == "name" && (parsedTransaction.name + line).isValidName() -> {
                    // Name and contact continuations are joined without a space and accepted only
                    // if the combined text still passes the check; otherwise the line moves on to
                    // the later branches.
                    parsedTransaction.name += line
                }

                parsedTransaction.type == "contact" && (parsedTransaction.contact + line).isValidPhone() -> {
                    parsedTransaction.contact += line
                }

                parsedTransaction.type == "address" -> {
                    // Address continuations get a space unless the address is blank or ends with a
                    // newline; payment continuations below are joined with no separator.
                    parsedTransaction.address += appendText(parsedTransaction.address, line)
                }

                parsedTransaction.type == "payment" -> {
                    parsedTransaction.paymentMethod += line
                }

                else -> {
                    // Also reached when type is "name" or "contact" but the joined text fails the
                    // check, so such a line ends up in notes.
                    parsedTransaction.notes += appendText(parsedTransaction.notes, "$line\n")
                }
            }

            // Runs after every line; with all parts blank it leaves address unchanged.
            parsedTransaction.address =
                buildAddress(
                    parsedTransaction.kelurahan,
                    parsedTransaction.kecamatan,
                    parsedTransaction.kota,
                    parsedTransaction.kabupaten,
                    parsedTransaction.provinsi,
                    parsedTransaction.kodepos,
                    parsedTransaction.address
                )

            // Resetting address segments if not empty (to empty) for re-parsing the next line
            if(parsedTransaction.kelurahan.isNotBlank()) parsedTransaction.kelurahan = ""
            if(parsedTransaction.kecamatan.isNotBlank()) parsedTransaction.kecamatan = ""
            if(parsedTransaction.kota.isNotBlank()) parsedTransaction.kota = ""
            if(parsedTransaction.kabupaten.isNotBlank()) parsedTransaction.kabupaten = ""
            if(parsedTransaction.provinsi.isNotBlank()) parsedTransaction.provinsi = ""
            if(parsedTransaction.kodepos.isNotBlank()) parsedTransaction.kodepos = ""
        }

        parsedTransaction.notes = parsedTransaction.notes.removeSuffix("\n")
        return parsedTransaction
    }

    /**
     * Sends the words to the repository and narrows each emitted list with filterProductResult;
     * any error is replaced by a single empty list.
     */
    fun searchLocalProducts(context: Context, queryList: List<String>): Observable<List<TransactionItem>> {

        return getLocalRequestManager(context).getFilteredProductTransactionItems(queryList)
            .map { list ->
                filterProductResult(queryList, list)
            }
            .onErrorResumeNext(Observable.just(mutableListOf()))
    }

    /**
     * Uses the application context because the entry point is read from the application-level Hilt
     * component; each call looks the repository up again.
     */
    fun getLocalRequestManager(context: Context): LocalDataRepository {
        val applicationContext = context.applicationContext
        val hiltEntryPoint = EntryPointAccessors.fromApplication(applicationContext, RequestManagerProvider::class.java)
        val requestManager = hiltEntryPoint.localRequestManager()

        return requestManager
    }

    /**
     * Find view's tag
     */
    fun getViewTag(view: View): String = if (view.tag is String) view.tag as String else ""

    /**
     * Reads the "referrer" string extra; a null intent, missing extras or a missing extra each
     * give "".
     */
    fun getReferrerSearchTerm(intent: Intent?): String {
        return if (intent?.extras != null) {
            val utmString = intent.extras!!.getString("referrer") ?: return ""
            extractUtmTerm(utmString)
        } else {
            ""
        }
    }

    // Extracts the decoded utm_term value from a referrer query string
    fun extractUtmTerm(referrerUrl: String): String {
        // The key must sit at the start or right after "&", and the value runs to the next "&",
        // "#" or the end; a value containing "=" does not match.
        // "utm_source=a&utm_term=kaos%20merah" gives "kaos merah".
        val termMatcher = Pattern.compile("(^|&)utm_term=([^&#=]*)([#&]|\$)").matcher(referrerUrl)
        return decodeMatchedParameter(termMatcher)
    }

    fun containsAnyKeyword(string: String): Boolean = string.containsAnyIgnoreCase(ParserKeywords.anyKeywords)

    /**
     * Case-insensitive substring test that returns at the first hit; an empty list gives false.
     */
    private fun String.containsAnyIgnoreCase(elementList: List<String>): Boolean {
        elementList.forEach { keyword ->
            if (this.contains(keyword, true)) return true
        }
        return false
    }

    private fun String.containsColon(): Boolean = this.contains(":", true)

    /**
     * Uses the non-short-circuit "or", so all three lists are checked even after a hit; the result
     * is true if any matches.
     */
    fun isMetadataLine(string: String): Boolean =
        (string.containsAnyIgnoreCase(ParserKeywords.nameKeywords)) or
        (string.containsAnyIgnoreCase(ParserKeywords.contactKeywords)) or
        (string.containsAnyIgnoreCase(ParserKeywords.addressKeywords))

    fun isSecondaryLabel(string: String): Boolean = string.containsAnyIgnoreCase(ParserKeywords.secondaryLabelKeywords)

    fun isPrimaryLabel(string: String): Boolean = string.containsAnyIgnoreCase(ParserKeywords.primaryLabelKeywords)

    /**
     * Puts the Indonesian "dan" before the last item: ["a", "b"] gives "a dan b", and ["a", "b",
     * "c"] gives "a, b dan c".
     */
    fun joinWithConjunction(strings: List<String>): String {
        return when (strings.size) {
            0 -> ""
            1 -> strings[0]
            2 -> strings.joinToString(" dan ")
            else -> {
                val allButLast = strings.subList(0, strings.size - 1).joinToString(", ")
                "$allButLast dan ${strings.last()}"
            }
        }
    }

    /**
     * Each of these three checks tests for a substring from the named OrderKeywords list, ignoring
     * case.
     */
    fun matchesCash(string: String): Boolean = string.containsAnyIgnoreCase(OrderKeywords.cash)

    fun matchesVtWeb(string: String): Boolean = string.containsAnyIgnoreCase(OrderKeywords.midtrans)

    fun matchesSellyPayment(string: String): Boolean = string.containsAnyIgnoreCase(OrderKeywords.online)
}
