/*
 * Gathers the constant codes for time ranges, statistic types and time-series granularity, and
 * ties each set to an annotation that limits parameters to those values.
 */
package io.zalvovia.prismtouch.valvonex.model

import androidx.annotation.IntDef
import androidx.annotation.StringDef

object Statistic {

    /**
     * Source retention means this only guides lint checks on Int parameters, so any Int still
     * compiles and runs.
     */
    @IntDef(TODAY_STATISTIC, LAST_7_DAY_STATISTIC, LAST_30_DAY_STATISTIC, LAST_90_DAY_STATISTIC, LAST_12_MONTH_STATISTIC, CUSTOM_DATE_RANGE_STATISTIC)
    @Retention(AnnotationRetention.SOURCE)
    annotation class TimeRangeDef

    /**
     * The string keys allowed for statistic types, also checked only at source level.
     */
    @StringDef(SHIPPING_STATISTIC_TYPE, PRODUCT_STATISTIC_TYPE, CUSTOMER_STATISTIC_TYPE, TRANSACTION_STATISTIC_TYPE, ADMIN_STATISTIC_TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatisticType

    @StringDef(DAILY_STATISTIC, WEEKLY_STATISTIC, MONTHLY_STATISTIC)
    @Retention(AnnotationRetention.SOURCE)
    annotation class TimeSeriesDef

    /**
     * Time-range codes run from 0 to 5 in a row, with CUSTOM_DATE_RANGE_STATISTIC last.
     */
    const val TODAY_STATISTIC = 0
    const val LAST_7_DAY_STATISTIC = 1
    const val LAST_30_DAY_STATISTIC = 2
    const val LAST_90_DAY_STATISTIC = 3
    const val LAST_12_MONTH_STATISTIC = 4
    const val CUSTOM_DATE_RANGE_STATISTIC = 5

    const val SHIPPING_STATISTIC_TYPE = "shipping"
    const val PRODUCT_STATISTIC_TYPE = "product"
    const val CUSTOMER_STATISTIC_TYPE = "customer"
    const val TRANSACTION_STATISTIC_TYPE = "transaction"
    const val ADMIN_STATISTIC_TYPE = "admin"

    const val DAILY_STATISTIC = "day"
    const val WEEKLY_STATISTIC = "week"
    const val MONTHLY_STATISTIC = "month"

}
