package utils

// Weights are stored and sent in grams and shown in kilograms.

fun Int.toKilograms(): Double = this / 1000.0

fun Double.toGrams(): Double = this * 1000.0
