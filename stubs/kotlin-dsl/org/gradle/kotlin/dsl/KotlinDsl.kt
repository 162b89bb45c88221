// Stand-in for the three helpers of Gradle's Kotlin DSL that the plugins call. No registry serves
// that jar; Gradle supplies the real one when it loads the plugins, so this is left out of the jar.
package org.gradle.kotlin.dsl

import org.gradle.api.DomainObjectCollection
import org.gradle.api.NamedDomainObjectCollection
import org.gradle.api.plugins.ExtensionContainer

inline fun <reified T : Any> ExtensionContainer.configure(noinline action: T.() -> Unit) =
    configure(T::class.java, action)

inline fun <reified S : Any> DomainObjectCollection<in S>.withType(noinline action: S.() -> Unit) =
    withType(S::class.java, action)

operator fun <T : Any> NamedDomainObjectCollection<T>.get(name: String): T = getByName(name)
