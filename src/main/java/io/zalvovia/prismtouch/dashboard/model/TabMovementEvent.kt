package io.zalvovia.prismtouch.dashboard.model

class TabMovementEvent(val type: Int)
