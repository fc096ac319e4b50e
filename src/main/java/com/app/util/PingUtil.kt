/*
 * execCommand runs one command, waits for it, and returns its exit code with both output streams
 * as text.
 */
package com.app.util

/**
 * Runs a shell command such as ping and collects what it prints.
 */
object PingUtil {

    class CommandResult(val result: Int, val successMsg: String, val errorMsg: String)

    fun execCommand(command: String): CommandResult {
        return try {
            // Runtime.exec splits the string on whitespace and runs no shell, so pipes and quotes
            // reach the program as plain arguments.
            val process = Runtime.getRuntime().exec(command)
            val successMsg = process.inputStream.bufferedReader().readText()
            val errorMsg = process.errorStream.bufferedReader().readText()
            CommandResult(process.waitFor(), successMsg, errorMsg)
        } catch (e: Exception) {
            // Any failure gives exit code -1 and the exception text as errorMsg.
            CommandResult(-1, "", e.toString())
        }
    }
}
