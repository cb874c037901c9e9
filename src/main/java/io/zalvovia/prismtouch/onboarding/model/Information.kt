/*
 * Bank account information in which every field is nullable. Bank names are restricted to four
 * constants by the BankNameDef annotation.
 */
package io.zalvovia.prismtouch.onboarding.model

import androidx.annotation.StringDef
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class Information(
    @Information.BankNameDef
    val bankName: String?,
    val bankAccountName: String?,
    val bankAccountNumber: String?,
    val status: Boolean?,
    val bankDetail: IrisBankDetail?,
    val bankId: String?) : Serializable {

  /**
   * With SOURCE retention, this restriction is checked only by lint. Any other string still
   * compiles and runs.
   */
  @StringDef(BCA, BNI, BRI, MANDIRI)
  @Retention(AnnotationRetention.SOURCE)
  annotation class BankNameDef

  companion object {
    const val BCA = "BCA"
    const val BNI = "BNI"
    const val BRI = "BRI"
    const val MANDIRI = "MANDIRI"

    /**
     * Shared instance with every field null, used where no information exists.
     */
    val empty: Information = Information(null, null, null, null, null, null)
  }
}
