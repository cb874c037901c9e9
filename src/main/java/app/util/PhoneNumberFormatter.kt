/*
 * Formats a phone number with libphonenumber. The numeric calling code is mapped to a region,
 * which is the default region for parsing, and the parsed number is printed in the requested
 * format.
 */
package app.util

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneNumberFormatter(private val phoneNumberUtil: PhoneNumberUtil) {
    @Throws(NumberParseException::class)
    fun formatPhoneNumber(countryCode: String, phoneNumber: String, format: PhoneNumberUtil.PhoneNumberFormat): String {
        // A non-numeric code becomes 0, which maps to the unknown region.
        val countryCodeInt = countryCode.toIntOrNull() ?: 0
        val region = phoneNumberUtil.getRegionCodeForCountryCode(countryCodeInt)

        // Unknown region ("ZZ") falls back to Indonesia
        val regionWithDefaultFallback = if(region == "ZZ") "ID" else region

        val phoneNumberObject = phoneNumberUtil.parse(phoneNumber, regionWithDefaultFallback)
        return phoneNumberUtil.format(phoneNumberObject, format)
    }
}
