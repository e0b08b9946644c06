/*
 * Pairs a handler with its permission node; a null permission means unrestricted.
 */
package wp.jaina.commands.config;

public record SubCommandWrapper(SubCommand command, String permission) {
}
