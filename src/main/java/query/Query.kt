package query

import nd.j_2
import nd.k_2
import nd.m_2

fun <T> j_2<T>.combineWith(sqlOperator: m_2): k_2 = k_2.w(this).B(sqlOperator)
