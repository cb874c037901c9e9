/*
 * Throwable that carries the phone it reports on.
 */
package io.zalvovia.prismtouch.settings.user.utils

import io.zalvovia.prismtouch.onboarding.model.Phone

class PhoneAlreadyVerifiedError(val phone: Phone) : Throwable()
