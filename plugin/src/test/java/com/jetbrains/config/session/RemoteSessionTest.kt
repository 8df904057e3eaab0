package com.jetbrains.config.session

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.xml.parsers.DocumentBuilderFactory

class RemoteSessionTest {
  @Test
  fun `parsing a service configuration stops in the session's hidden string table`() {
    val xml = """<service><id>jba</id><name>Account</name><path>/auth</path><description>Sign-in</description>
      <providers><provider path="/a" value="1"/><provider path="/b" value="2"/></providers></service>"""
    val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.byteInputStream()).documentElement
    val error = assertThrows<ExceptionInInitializerError> { RemoteSession.parse(root.childNodes, 1L) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
