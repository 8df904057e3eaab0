package com.intellij.ide.licensing

/** The product a host runs, by the code it reports, whose licence a client checks. */
class ProductDescriptor private constructor(val productCode: String) {
  companion object {
    /** The descriptor of the product with [productCode]; none when the host reports no product. */
    @JvmStatic
    fun find(productCode: String): ProductDescriptor? = productCode.takeIf { it.isNotBlank() }?.let(::ProductDescriptor)
  }
}
