// Stand-in for requests.SourceRequest: a request type only TelemetryRemoteCall's dead branch names (nothing builds one).
package requests;

public final class SourceRequest {
}
