/*
 * Adds an extension that builds a DBFlow operator group joining the receiver and another operator
 * with OR.
 */
package query

import com.raizlabs.android.dbflow.sql.language.Operator
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLOperator

fun <T> Operator<T>.combineWith(sqlOperator: SQLOperator): OperatorGroup = OperatorGroup.clause(this).or(sqlOperator)
