// Stand-in for the host IDE's markers of where a translated string is shown.
package com.intellij.openapi.util

interface NlsContexts {
  @Retention(AnnotationRetention.BINARY)
  @Target(AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
  annotation class DialogTitle

  @Retention(AnnotationRetention.BINARY)
  @Target(AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
  annotation class NotificationTitle

  @Retention(AnnotationRetention.BINARY)
  @Target(AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
  annotation class NotificationContent

  @Retention(AnnotationRetention.BINARY)
  @Target(AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
  annotation class DetailedDescription

  @Retention(AnnotationRetention.BINARY)
  @Target(AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
  annotation class ConfigurableName
}
