package com.jetbrains.codeWithMe.certificates;

import com.jetbrains.codeWithMe.model.Reflection2;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Checks a document certificate against a set of trusted authorities, optional intermediates, a
 * common-name requirement and revocation lists. On success it returns the certificate together
 * with the path that was built. Every failure surfaces as CertValidationException.
 */
public class CertificateChainValidator {
  private static final String NAME;
  private static final String TYPE;
  private static final String KIND;
  private static final String LABEL;
  private final byte[] encodedCert;
  private static final String[] TEXTS;

  @NotNull
  public final Cipher validate(byte[] encodedDocument, Collection<byte[]> encodedChain, boolean checkCurrentDate) throws CertValidationException {
    // Members are resolved through Reflection2 by numeric keys derived from this value.
    long key = 30353255081226L;
    try {

      // Every later parse goes through this one factory, so the document, the intermediates, the
      // authorities and the revocation lists must all use its format.
      Object[] objArray = Reflection2.args(decode(-721278210 - -(char) -9732, 721147140 + (char) -749, (int) key));
      Method method = Reflection2.method(-6455168289101136953L, key);
      CertificateFactory certFactory;
      try {
        certFactory = (CertificateFactory) method.invoke(null, objArray);
      } catch (InvocationTargetException e) {
        // Unwrapping keeps the real cause, so the outer catch appends its message rather than the
        // message of a reflection wrapper. The same unwrapping follows every reflective call
        // below.
        throw e.getTargetException();
      }
      // Revocation lists come from a byte-array field of this instance. They are read before any
      // certificate, so malformed list bytes fail validation even for a good chain.
      objArray = Reflection2.args(new ByteArrayInputStream((byte[]) Reflection2.field(-6896467192869462494L, key).get(this)));
      method = Reflection2.method(-6455097871877171006L, key);
      Collection<?> revocationLists;
      try {
        revocationLists = (Collection<?>) method.invoke(certFactory, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      objArray = Reflection2.args(new ByteArrayInputStream(encodedDocument));
      method = Reflection2.method(-6455057647313688746L, key);
      final X509Certificate encodedDocumentCertificate;
      try {
        encodedDocumentCertificate = (X509Certificate) method.invoke(certFactory, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A set, so duplicate authorities collapse into one. It is also used below to drop
      // intermediates that are already trust anchors.
      HashSet<X509Certificate> trustedAuthorities = new HashSet<>();

      // One bad authority encoding aborts the whole validation. It is not skipped.
      for (byte[] encodedAuthority : (Collection<byte[]>) Reflection2.field(-6896351978742540937L, key).get(this)) {
        objArray = Reflection2.args(new ByteArrayInputStream(encodedAuthority));
        method = Reflection2.method(-6455057647313688746L, key);
        try {
          trustedAuthorities.add((X509Certificate) method.invoke(certFactory, objArray));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      X509CertSelector certSelector = new X509CertSelector();
      objArray = Reflection2.args(encodedDocumentCertificate);
      method = Reflection2.method(-6454970919968992767L, key);
      try {
        method.invoke(certSelector, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Anchors carry no name constraints. An empty authority collection makes this constructor
      // throw, and the outer catch reports it as a wrapped failure.
      PKIXBuilderParameters buildParams =
          new PKIXBuilderParameters(
              trustedAuthorities.stream()
                  .<TrustAnchor>map(trustedCertificates -> new TrustAnchor(trustedCertificates, (byte[])null))
                  .collect(Collectors.toSet()),
              certSelector);

      // Revocation is checked by hand against the parsed lists after the path is validated.
      objArray = Reflection2.args(false);
      method = Reflection2.method(-6454887256292379999L, key);
      try {
        method.invoke(buildParams, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (!checkCurrentDate) {
        // Validate the chain as of the certificate's own start date.
        objArray = Reflection2.noArgs();
        method = Reflection2.method(-6454846551427586778L, key);
        Object certificateStartDate;
        try {
          certificateStartDate = method.invoke(encodedDocumentCertificate, objArray);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        objArray = Reflection2.args(certificateStartDate);
        method = Reflection2.method(-6455863775877970560L, key);
        try {
          method.invoke(buildParams, objArray);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // The current time is taken once, so both bounds are compared against the same instant.
        Date now = new Date();
        objArray = Reflection2.noArgs();
        method = Reflection2.method(-6454846551427586778L, key);
        Date startDate;
        try {
          startDate = (Date) method.invoke(encodedDocumentCertificate, objArray);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // A missing start date skips this bound. The getter is called again, so both calls must
        // return the same value.
        if (startDate != null) {
          objArray = Reflection2.noArgs();
          method = Reflection2.method(-6454846551427586778L, key);
          Date certificateStartDate;
          try {
            certificateStartDate = (Date) method.invoke(encodedDocumentCertificate, objArray);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The bound is strict: a certificate whose start equals now is accepted.
          if (now.before(certificateStartDate)) {
            throw new CertValidationException(decode(-721278210 - -(char) -9731,
                -721147140 + -(char) -10501, (int) key));
          }
        }

        objArray = Reflection2.noArgs();
        method = Reflection2.method(-6446201460295365282L, key);
        Date expirationDate;
        try {
          expirationDate = (Date) method.invoke(encodedDocumentCertificate, objArray);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (expirationDate != null) {
          objArray = Reflection2.noArgs();
          method = Reflection2.method(-6446201460295365282L, key);
          Date certificateExpirationDate;
          try {
            certificateExpirationDate = (Date) method.invoke(encodedDocumentCertificate, objArray);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Expiry is exclusive: when now equals the end date, the certificate is rejected.
          if (!now.before(certificateExpirationDate)) {
            throw new CertValidationException(decode(-721278210 - -(char) -9738, -721147140 + -(char) -2520, (int) key));
          }
        }
      }
      Set<Certificate> unsortedCertificates;
      // With no intermediates, an immutable single-element set is enough because nothing is added
      // later.
      if (encodedChain.isEmpty()) {
        unsortedCertificates = Collections.singleton(encodedDocumentCertificate);
      } else {
        unsortedCertificates = new HashSet<>();
        unsortedCertificates.add(encodedDocumentCertificate);
        for (byte[] encodedIntermediary : encodedChain) {
          objArray = Reflection2.args(new ByteArrayInputStream(encodedIntermediary));
          method = Reflection2.method(-6455057647313688746L, key);
          Certificate intermediaryCertificate;
          try {
            intermediaryCertificate = (Certificate) method.invoke(certFactory, objArray);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Intermediates equal to a trusted authority stay out of the store. The builder then
          // reaches them as anchors and not as chain members, and the revocation loop never checks
          // them.
          if (!trustedAuthorities.contains(intermediaryCertificate)) {
            unsortedCertificates.add(intermediaryCertificate);
          }
        }
      }

      // The builder can only draw certificates from this candidate set and the anchors.
      CollectionCertStoreParameters targetDocumentCertificateStore = new CollectionCertStoreParameters(unsortedCertificates);
      CertStoreCollectionSpi certificateCollection = new CertStoreCollectionSpi(targetDocumentCertificateStore);
      objArray = Reflection2.args(new CertStoreAdapter(
          this,
          certificateCollection,
          (BouncyCastleProvider) Reflection2.field(-6896292883690945401L, key).get(null),
          decode(-721278210 - -(char) -9737, -721147140 + -(char) -7151, (int) key),
          targetDocumentCertificateStore));
      method = Reflection2.method(-6455823564629788469L, key);
      try {
        method.invoke(buildParams, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      PKIXCertPathBuilderSpi validationAlgorithmBuilder = new PKIXCertPathBuilderSpi();
      PathBuilderAdapter builderAdapter =
              new PathBuilderAdapter(
                      this,
                      validationAlgorithmBuilder,
                      (BouncyCastleProvider) Reflection2.field(-6896292883690945401L, key).get(null),
                      decode(-721278210 - -(char) -9736, -721278210 - -(char) -8599, (int) key));

      PKIXCertPathValidatorSpi validationAlgorithmValidator = new PKIXCertPathValidatorSpi();
      PathValidatorAdapter validationAdapter =
              new PathValidatorAdapter(
                      this,
                      validationAlgorithmValidator,
                      (BouncyCastleProvider) Reflection2.field(-6896292883690945401L, key).get(null),
                      decode(-721278210 - -(char) -9735, -721278210 - -(char) -8085, (int) key));

      objArray = Reflection2.args(buildParams);
      method = Reflection2.method(-6455709352839801943L, key);
      Object result;
      try {
        result = method.invoke(builderAdapter, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      objArray = Reflection2.noArgs();
      method = Reflection2.method(-6455649707220566038L, key);
      CertPath path;
      try {
        path = (CertPath) method.invoke(result, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A null path or a null validation result drops through to the generic failure after this
      // block.
      if (path != null) {
        objArray = Reflection2.args(path, buildParams);
        method = Reflection2.method(-6455621365288183899L, key);
        CertPathValidatorResult validationResult;
        try {
          validationResult = (CertPathValidatorResult) method.invoke(validationAdapter, objArray);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (validationResult != null) {
          // When required, some CA certificate in the path must carry the expected common name.
          if (Reflection2.field(-6896225459993650384L, key).getBoolean(this)) {
            boolean issuerNameFound = false;
            objArray = Reflection2.noArgs();
            method = Reflection2.method(-6455490823548989563L, key);
            List<?> pathCertificates;
            try {
              pathCertificates = (List<?>) method.invoke(path, objArray);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Iterator<?> pathIt = pathCertificates.iterator();
            while (pathIt.hasNext()) {
              Certificate validatedCert = (Certificate) pathIt.next();
              // Non-X.509 entries are skipped, so they can neither satisfy nor fail the name rule.
              if (!(validatedCert instanceof X509Certificate)) {
                continue;
              }
              X509Certificate x509cert = (X509Certificate) validatedCert;
              objArray = Reflection2.noArgs();
              method = Reflection2.method(-6446116113582312171L, key);
              boolean[] usages;
              try {
                usages = (boolean[]) method.invoke(x509cert, objArray);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A null usage array counts as no usage bits. Only index 5 is consulted.
              boolean canSignCertificates = usages != null && usages[5];
              objArray = Reflection2.noArgs();
              method = Reflection2.method(-6446010143012245454L, key);
              int maxPathLength;
              try {
                // The result is unboxed, so a null return would throw and be reported as a wrapped
                // failure.
                maxPathLength = (Integer) method.invoke(x509cert, objArray);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Both conditions must hold. A negative value excludes the certificate even when
              // index 5 is set.
              if (canSignCertificates && maxPathLength >= 0) {
                objArray = Reflection2.noArgs();
                method = Reflection2.method(-6480269327997499326L, key);
                X500Principal principal;
                try {
                  principal = (X500Principal) method.invoke(x509cert, objArray);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The principal is passed as DER bytes and parsed into the BouncyCastle form, so
                // the common-name lookup below works on attribute types and not on a formatted
                // string.
                objArray = Reflection2.args(principal.getEncoded());
                method = Reflection2.method(-6445980219148859409L, key);
                Object encodedName;
                try {
                  encodedName = method.invoke(null, objArray);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                objArray = Reflection2.args(encodedName);
                method = Reflection2.method(-6478922765594809584L, key);
                X500Name x500name;
                try {
                  x500name = (X500Name) method.invoke(null, objArray);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                objArray = Reflection2.args(BCStyle.CN);
                method = Reflection2.method(-6445900610575891934L, key);
                RDN[] rdns;
                try {
                  rdns = (RDN[]) method.invoke(x500name, objArray);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                for (int rdnIndex = 0; rdnIndex < rdns.length; rdnIndex++) {
                  RDN rdn = rdns[rdnIndex];
                  objArray = Reflection2.noArgs();
                  method = Reflection2.method(-6445797189072848835L, key);
                  AttributeTypeAndValue[] nameEntries;
                  try {
                    nameEntries = (AttributeTypeAndValue[]) method.invoke(rdn, objArray);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }

                  // A multi-valued RDN may hold several entries. Each one is examined.
                  for (int entryIndex = 0; entryIndex < nameEntries.length; entryIndex++) {
                    AttributeTypeAndValue nameEntry = nameEntries[entryIndex];
                    objArray = Reflection2.noArgs();
                    method = Reflection2.method(-6446849572382464797L, key);
                    ASN1Encodable obj;
                    try {
                      obj = (ASN1Encodable) method.invoke(nameEntry, objArray);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }

                    // Entries whose value is not a string type are ignored.
                    if ((Object) obj instanceof ASN1String) {
                      String expectedName = decode(-721278210 - -(char) -9741,
                          -721147140 + -(char) -18420, (int) key);
                      ASN1String nameString = (ASN1String) (Object) obj;
                      objArray = Reflection2.noArgs();
                      method = Reflection2.method(-6446775390998045329L, key);
                      String actualName;
                      try {
                        actualName = (String) method.invoke(nameString, objArray);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // The match is exact and case-sensitive. One match anywhere in the path is
                      // enough, and scanning still continues to the end.
                      if (expectedName.equals(actualName)) {
                        issuerNameFound = true;
                      }
                    }
                  }
                }
              }
            }

            if (!issuerNameFound) {
              throw new CertValidationException(decode(-721278210 - -(char) -9740, 721147140 + (char) -19356, (int) key));
            }
          }

          // Every list is tested against the document certificate and each kept intermediate. An
          // empty collection means nothing is treated as revoked.
          Iterator<?> crlIt = revocationLists.iterator();
          while (crlIt.hasNext()) {
            CRL crl = (CRL) crlIt.next();
            for (Certificate cert : unsortedCertificates) {
              objArray = Reflection2.args(cert);
              method = Reflection2.method(-6455483394570111135L, key);
              boolean revoked;
              try {
                // The result is unboxed; any true rejects the whole chain, whichever list reported
                // it.
                revoked = (Boolean) method.invoke(crl, objArray);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (revoked) {
                throw new CertValidationException(decode(-721278210 - -(char) -9739, -721278210 - -(char) -2247, (int) key));
              }
            }
          }

          // Reached only after the dates, path building, path validation, the optional name rule
          // and the revocation checks all pass.
          return new Cipher(encodedDocumentCertificate, path);
        }
      }
      // Reached when no path was built or the validator returned no result.
      throw new CertValidationException(decode(-721278210 - -(char) -9742, -721278210 - -(char) -9870, (int) key));
    } catch (CertValidationException e) {
      // Rethrown unchanged so messages already produced above are not wrapped or prefixed a second
      // time.
      throw e;
    } catch (Throwable e) {
      String message = e.getMessage();
      // A null message is concatenated as the text "null". The original throwable is kept as the
      // cause.
      throw new CertValidationException(decode(-721278210 - -(char) -9746, 721147140 + (char) -13065, (int) key) + message, e);
    }
  }
}
