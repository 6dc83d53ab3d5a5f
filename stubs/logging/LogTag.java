// Stand-in for the mediation SDK's log tag (the domain of a log line), written to JSON by name.
package logging;

public enum LogTag {
    API, CALLBACK, NETWORK, INTERNAL
}
