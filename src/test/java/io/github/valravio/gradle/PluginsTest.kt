/*
 * Builds a throwaway project for each plugin id through projectApplying and usually evaluates it,
 * so that after-evaluate actions run. It then inspects the resulting plugins, tasks, extensions,
 * Kotlin targets and dependencies. The multiplatform tests share one expected target set and read
 * the Kotlin extension through a small extension property. The Compose tests also check the state
 * before evaluation, which shows the desktop convention is added only once the project is
 * evaluated.
 */
package io.github.valravio.gradle

import com.android.build.gradle.AppPlugin
import com.android.build.gradle.LibraryExtension
import io.github.valravio.gradle.convention.DesktopComposeConventionPlugin
import org.gradle.api.Project
import org.gradle.api.artifacts.ModuleDependency
import org.gradle.api.attributes.Category
import org.gradle.api.plugins.JavaPluginExtension
import org.jetbrains.compose.ComposeExtension
import org.jetbrains.compose.ComposePlugin
import org.jetbrains.compose.desktop.DesktopExtension
import org.jetbrains.compose.desktop.application.dsl.TargetFormat.*
import org.jetbrains.kotlin.compose.compiler.gradle.ComposeCompilerGradleSubplugin
import org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension
import org.jetbrains.kotlin.gradle.plugin.mpp.KotlinAndroidTarget
import org.jetbrains.kotlin.gradle.targets.js.ir.Executable
import org.jetbrains.kotlin.gradle.targets.js.ir.KotlinJsIrTarget
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * Applies each plugin by its id to a project, as a build script does, and checks what it configured.
 */
class PluginsTest {

    /**
     * Seven of these targets come from the plugins' declarations; metadata is added by the Kotlin
     * Multiplatform plugin for common code. Sets are compared, so order is ignored, but any extra
     * or missing target fails.
     */
    private val targets = setOf("metadata", "jvm", "android", "iosX64", "iosArm64", "iosSimulatorArm64", "wasmJs", "js")

    /**
     * getByType throws when the project has no Kotlin Multiplatform extension, so a wrong setup
     * fails at this lookup rather than at an assertion.
     */
    private val Project.kotlin get() = extensions.getByType(KotlinMultiplatformExtension::class.java)

    @Test
    fun `kotlin-jvm-library applies java-library, Kotlin JVM, kapt, all-open and no-arg`() {
        val project = projectApplying("io.github.valravio.kotlin-jvm-library").evaluate()

        assertTrue(project.pluginManager.hasPlugin("java-library"))
        assertTrue(project.tasks.names.containsAll(listOf("compileKotlin", "kaptKotlin")))
        // findByName returns null for an absent extension, so this passes only when both allOpen
        // and noArg are registered.
        assertTrue(listOf("allOpen", "noArg").all { project.extensions.findByName(it) != null })
    }

    @Test
    fun `kmm-library declares its targets and Android layout, publishes both variants, compiles for SDK 34 and Java 21`() {
        val project = projectApplying("io.github.valravio.kmm-library", "example.lib").evaluate()

        assertEquals(targets, project.kotlin.targets.names)
        val androidTarget = project.kotlin.targets.withType(KotlinAndroidTarget::class.java).single()
        // This is a list comparison, so both the variants and their order, release before debug,
        // must match.
        assertEquals(listOf("release", "debug"), androidTarget.publishLibraryVariants)
        val android = project.extensions.getByType(LibraryExtension::class.java)
        val main = android.sourceSets.getByName("main")
        // project.file resolves the plugin's relative path against the temporary project folder,
        // so the expected value is absolute.
        assertEquals(project.file("src/androidMain/AndroidManifest.xml"), main.manifest.srcFile)
        assertTrue(project.file("src/androidMain/res") in main.res.srcDirs)
        assertTrue(project.file("src/commonMain/resources") in main.resources.srcDirs)
        // A compile SDK given as level 34 reads back in this string form.
        assertEquals("android-34", android.compileSdkVersion)
        assertEquals(24, android.defaultConfig.minSdk)
        val java = project.extensions.getByType(JavaPluginExtension::class.java)
        assertEquals(21, java.toolchain.languageVersion.get().asInt())
        assertTrue(project.pluginManager.hasPlugin("maven-publish"))
    }

    @Test
    fun `kmm-compose-library adds Compose to the library, and the desktop convention only once evaluated`() {
        val project = projectApplying("io.github.valravio.kmm-compose-library", "example.lib")
        assertFalse(project.plugins.hasPlugin(DesktopComposeConventionPlugin::class.java))
        project.evaluate()

        assertTrue(project.plugins.hasPlugin(DesktopComposeConventionPlugin::class.java))
        assertEquals(targets, project.kotlin.targets.names)
        assertTrue(project.plugins.hasPlugin(ComposePlugin::class.java))
        assertTrue(project.plugins.hasPlugin(ComposeCompilerGradleSubplugin::class.java))
    }

    @Test
    fun `kmm-compose-app builds executables for every desktop format without publishing`() {
        val project = projectApplying("io.github.valravio.kmm-compose-app", "example.app")
        assertFalse(project.plugins.hasPlugin(DesktopComposeConventionPlugin::class.java))
        project.evaluate()

        assertTrue(project.plugins.hasPlugin(DesktopComposeConventionPlugin::class.java))
        assertEquals(targets, project.kotlin.targets.names)
        for (web in project.kotlin.targets.withType(KotlinJsIrTarget::class.java)) {
            // Both js and wasmJs are KotlinJsIrTarget instances. isNotEmpty is needed because none
            // is true on an empty set, and the target name labels any failure.
            assertTrue(web.binaries.isNotEmpty() && web.binaries.none { it !is Executable }, web.name)
        }
        assertTrue(project.plugins.hasPlugin(AppPlugin::class.java))
        assertFalse(project.pluginManager.hasPlugin("maven-publish"))
        val compose = project.extensions.getByType(ComposeExtension::class.java)
        val desktop = compose.extensions.getByType(DesktopExtension::class.java)
        // Set equality means exactly these six formats must be present, no more and no fewer.
        assertEquals(setOf(Dmg, Pkg, Msi, Exe, Deb, Rpm), desktop.application.nativeDistributions.targetFormats)
    }

    @Test
    fun `spring-library puts the Spring Boot BOM on api as a platform`() {
        val project = projectApplying("io.github.valravio.spring-library").evaluate()

        assertTrue(project.pluginManager.hasPlugin("java-library"))
        // single throws unless api holds exactly one module dependency, so this also proves the
        // BOM is the only one.
        val bom = project.configurations.getByName("api").dependencies.withType(ModuleDependency::class.java).single()
        assertEquals("org.springframework.boot:spring-boot-dependencies", "${bom.group}:${bom.name}")
        // A missing attribute gives a null name and fails the comparison, so the dependency must
        // be marked as a regular platform.
        assertEquals(Category.REGULAR_PLATFORM, bom.attributes.getAttribute(Category.CATEGORY_ATTRIBUTE)?.name)
    }

    @Test
    fun `convention ids apply, and the kmm-android convention fails without Kotlin Multiplatform`() {
        for (id in listOf("android.convention", "kmm-jvm.convention", "kmm-android.convention")) {
            // These ids are applied but not evaluated; applying alone is enough for hasPlugin to
            // see them.
            assertTrue(projectApplying("io.github.valravio.$id").pluginManager.hasPlugin("io.github.valravio.$id"))
        }

        val failure = assertThrows<Exception> { projectApplying("io.github.valravio.kmm-android.convention").evaluate() }
        // Gradle wraps evaluation failures, so the messages of the whole cause chain are joined
        // and searched; orEmpty covers causes with no message.
        val messages = generateSequence<Throwable>(failure) { it.cause }.joinToString { it.message.orEmpty() }
        assertTrue("KotlinMultiplatformExtension" in messages, messages)
    }
}
