package io.zalvovia.prismtouch.dashboard.model

class StoreSettingsLoadedEvent
