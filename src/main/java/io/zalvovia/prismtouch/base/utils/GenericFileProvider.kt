/*
 * Subclass of FileProvider that adds no behavior of its own.
 */
package io.zalvovia.prismtouch.base.utils

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
