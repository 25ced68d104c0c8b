// Stand-in for Play services' ICertData stub (renamed remote.CertificateDataStub).
package remote;

public abstract class CertificateDataStub implements CertificateData {
}
