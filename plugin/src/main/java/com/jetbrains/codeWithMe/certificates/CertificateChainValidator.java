/*
 * Checks a document's X.509 certificate against the trusted authority certificates, intermediate
 * certificates and revocation lists held by the instance, and returns the certificate paired with
 * the path that was built for it. validate parses every input with one CertificateFactory and
 * configures PKIX builder parameters with trust anchors and a selector aimed at the document
 * certificate. It then picks the date to check against and builds a path through Bouncy Castle
 * SPIs wrapped in adapters, before validating that path. After that it can require a
 * certificate-signing CA with an expected common name, and it tests each supplied certificate
 * against each revocation list. Methods and fields are reached through Reflection2 by numeric keys
 * used together with a local key, and message and type strings come from decode. Every failure
 * reaches the caller as a CertValidationException.
 */
package com.jetbrains.codeWithMe.certificates;

import com.jetbrains.codeWithMe.model.Reflection2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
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
 * Instances keep only what the constructor stores, and validate creates all its working objects
 * locally, so one instance can validate many documents; the static decode cache and provider are
 * shared by all instances.
 */
public class CertificateChainValidator {
  private static final String NAME;
  private static final String TYPE;
  private static final String KIND;
  private static final String LABEL;
  /**
   * The constructor stores its revocation-list bytes here; validate parses them as a whole
   * collection rather than as a single certificate.
   */
  private final byte[] encodedCert;
  private static final String[] TEXTS;

  // The encoded string table and the constants decoded from it are not part of this copy: they stay empty, so a
  // lookup in the table fails plainly.
  static {
    NAME = null;
    TYPE = null;
    KIND = null;
    LABEL = null;
    TEXTS = null;
    footerText = null;
    certTypeName = null;
    encryptedStrings = new String[0];
    decodedCache = new String[0];
  }

  // The state that validate() reads through hidden field keys: the revocation lists, the trusted authorities, the
  // common-name rule and the provider of the path algorithms.
  private final Collection<byte[]> trustedAuthorities;
  /**
   * Stored from the constructor; it is the only boolean instance field, and when it is true the
   * validated path must contain a certificate-signing CA whose common name equals a fixed decoded
   * string.
   */
  private final boolean requireIssuerName;
  /**
   * One provider is created per class load and handed to every store, builder and validator
   * adapter, so all path algorithms run against the same provider object.
   */
  private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

  /**
   * References are stored as given, with no copying, so changes the caller later makes to the
   * collection or array are seen by every later validate call.
   */
  public CertificateChainValidator(Collection<byte[]> trustedAuthorities, byte[] encodedRevocationLists, boolean requireIssuerName) {
    this.trustedAuthorities = trustedAuthorities;
    this.encodedCert = encodedRevocationLists;
    this.requireIssuerName = requireIssuerName;
  }

  /** The validator of signed tokens; its trusted authorities are hidden, and not part of this copy. */
  public static CertificateChainValidator createVerifier() {
    throw new IllegalStateException("The trusted authorities of token verification are hidden in this copy");
  }

  /** The validator of strictly checked tokens; its trusted authorities are hidden, and not part of this copy. */
  public static CertificateChainValidator createSigner() {
    throw new IllegalStateException("The trusted authorities of strict token verification are hidden in this copy");
  }

  /**
   * Treats encodedDocument as the certificate to check and encodedChain as optional intermediates,
   * and returns a non-null result or throws; checkCurrentDate chooses between checking validity
   * against the present moment and building the path at the certificate's own start date.
   */
  @NotNull
  public final Cipher validate(byte[] encodedDocument, Collection<byte[]> encodedChain, boolean checkCurrentDate) throws CertValidationException {
    // Members are resolved through Reflection2 by numeric keys derived from this value.
    long key = 30353255081226L;
    try {

      // The resolved method is invoked with a null receiver, so it is static, and its result is
      // cast to the factory that parses every certificate, list and intermediate below.
      Object[] objArray = Reflection2.args(decode(-721278210 - -(char) -9732, 721147140 + (char) -749, (int) key));
      Method method = Reflection2.method(-6455168289101136953L, key);
      CertificateFactory certFactory;
      try {
        certFactory = (CertificateFactory) method.invoke(null, objArray);
      } catch (InvocationTargetException e) {
        // Throwing the target exception hands the underlying failure, not the reflection wrapper,
        // to the outer catch, which keeps its type and message when it wraps it; the same
        // unwrapping follows every reflective call in this method.
        throw e.getTargetException();
      }
      // The stored bytes are parsed by a different factory method from the single-certificate one
      // used next, and the result is a collection whose elements are later cast to CRL.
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
      // This local set hides the field of the same name; because certificates compare equal by
      // their encoded form, an authority listed twice becomes one anchor.
      HashSet<X509Certificate> trustedAuthorities = new HashSet<>();

      // Each authority is parsed with the same single-certificate method as the document
      // certificate, so one malformed entry aborts the whole validation through the outer catch.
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
      // The selector is given the document certificate, so the builder has to end its path at
      // exactly that certificate.
      method = Reflection2.method(-6454970919968992767L, key);
      try {
        method.invoke(certSelector, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each trusted certificate becomes an anchor with no name constraints; if the authority
      // collection is empty, the PKIX parameters constructor rejects the empty anchor set, and
      // that exception is wrapped by the outer catch.
      PKIXBuilderParameters buildParams =
          new PKIXBuilderParameters(
              trustedAuthorities.stream()
                  .<TrustAnchor>map(trustedCertificates -> new TrustAnchor(trustedCertificates, (byte[])null))
                  .collect(Collectors.toSet()),
              certSelector);

      objArray = Reflection2.args(false);
      method = Reflection2.method(-6454887256292379999L, key);
      try {
        method.invoke(buildParams, objArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // With the check date set to the start date, a certificate that has since expired still
      // passes if its chain was valid when it was issued.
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
        // The present time is captured once, so the not-yet-valid test and the expired test
        // compare against the same instant.
        Date now = new Date();
        objArray = Reflection2.noArgs();
        method = Reflection2.method(-6454846551427586778L, key);
        Date startDate;
        try {
          startDate = (Date) method.invoke(encodedDocumentCertificate, objArray);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (startDate != null) {
          objArray = Reflection2.noArgs();
          method = Reflection2.method(-6454846551427586778L, key);
          Date certificateStartDate;
          try {
            certificateStartDate = (Date) method.invoke(encodedDocumentCertificate, objArray);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A certificate whose start date lies after the captured instant is rejected as not yet
          // valid; a start date equal to it passes, because before is strict.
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
          // The test is not-before, so the certificate is rejected once the current time reaches
          // the end date: an end date exactly equal to the captured instant already fails.
          if (!now.before(certificateExpirationDate)) {
            throw new CertValidationException(decode(-721278210 - -(char) -9738, -721147140 + -(char) -2520, (int) key));
          }
        }
      }
      Set<Certificate> unsortedCertificates;
      // With no intermediates the store holds only the document certificate, in an immutable set;
      // otherwise the set is mutable so that intermediates can be added.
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
          // Intermediates equal to a trusted authority are left out, so anchors are never added to
          // the store and are never checked against the revocation lists at the end; duplicate
          // intermediates collapse in the set.
          if (!trustedAuthorities.contains(intermediaryCertificate)) {
            unsortedCertificates.add(intermediaryCertificate);
          }
        }
      }

      // The same set backs the certificate store the builder searches and the revocation loop at
      // the end, so exactly the certificates offered for path building are the ones checked for
      // revocation.
      CollectionCertStoreParameters targetDocumentCertificateStore = new CollectionCertStoreParameters(unsortedCertificates);
      CertStoreCollectionSpi certificateCollection = new CertStoreCollectionSpi(targetDocumentCertificateStore);
      // The adapter binds the collection SPI, the shared provider and a decoded type name to this
      // instance before it is registered on the builder parameters.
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

      // A new builder SPI and validator SPI are made for each call, each wrapped with the shared
      // provider and its own decoded algorithm name, so no path state carries over between calls.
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
        // The builder adapter receives the fully configured parameters, including anchors,
        // selector, date choice and store; the path is then read from its result.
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
      // A null path, or a null validation result, skips every later check and ends in the generic
      // failure thrown after this block.
      if (path != null) {
        // The same parameters used for building are passed to validation, so both steps use the
        // same anchors and date.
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
              // The certificates come from the built path, not from the input set, so only
              // certificates that the builder actually chained can satisfy the name rule.
              pathCertificates = (List<?>) method.invoke(path, objArray);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Iterator<?> pathIt = pathCertificates.iterator();
            while (pathIt.hasNext()) {
              Certificate validatedCert = (Certificate) pathIt.next();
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
              // A null array counts as not allowed to sign certificates; otherwise the flag at
              // index 5 is used, which in the X.509 key-usage order is keyCertSign.
              boolean canSignCertificates = usages != null && usages[5];
              objArray = Reflection2.noArgs();
              method = Reflection2.method(-6446010143012245454L, key);
              int maxPathLength;
              try {
                maxPathLength = (Integer) method.invoke(x509cert, objArray);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Only a certificate with the signing flag and a path-length value of zero or more
              // qualifies: for example 0 qualifies, while -1 excludes the certificate.
              if (canSignCertificates && maxPathLength >= 0) {
                objArray = Reflection2.noArgs();
                method = Reflection2.method(-6480269327997499326L, key);
                X500Principal principal;
                try {
                  principal = (X500Principal) method.invoke(x509cert, objArray);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The principal's encoded bytes go through two static conversions to reach an
                // X500Name, which can then be queried by attribute type.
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
                // Only the RDNs whose type is the common-name OID are returned, so other name
                // parts such as the organisation never take part in the match.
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

                  // Every value of every common-name RDN is examined, and one exact match is
                  // enough; values that are not ASN.1 strings are skipped instead of failing.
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
                      // The comparison is exact and case-sensitive, and a null actual name simply
                      // fails to match because equals is called on the expected string.
                      if (expectedName.equals(actualName)) {
                        issuerNameFound = true;
                      }
                    }
                  }
                }
              }
            }

            // The flag is set only inside the loops, so a path with no qualifying CA, or with CAs
            // lacking the expected name, ends here.
            if (!issuerNameFound) {
              throw new CertValidationException(decode(-721278210 - -(char) -9740, 721147140 + (char) -19356, (int) key));
            }
          }

          // Each list is tested against each certificate in the store set, and the first
          // certificate that is revoked stops validation; an empty list collection skips the check
          // entirely.
          Iterator<?> crlIt = revocationLists.iterator();
          while (crlIt.hasNext()) {
            CRL crl = (CRL) crlIt.next();
            for (Certificate cert : unsortedCertificates) {
              objArray = Reflection2.args(cert);
              method = Reflection2.method(-6455483394570111135L, key);
              boolean revoked;
              try {
                revoked = (Boolean) method.invoke(crl, objArray);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (revoked) {
                throw new CertValidationException(decode(-721278210 - -(char) -9739, -721278210 - -(char) -2247, (int) key));
              }
            }
          }

          // The result pairs the document certificate with the built path, not with the input
          // certificates.
          return new Cipher(encodedDocumentCertificate, path);
        }
      }
      // Reached only when the builder gave no path or the validator gave no result.
      throw new CertValidationException(decode(-721278210 - -(char) -9742, -721278210 - -(char) -9870, (int) key));
    } catch (CertValidationException e) {
      throw e;
    } catch (Throwable e) {
      String message = e.getMessage();
      // Any other throwable is wrapped with its message appended to a decoded prefix and kept as
      // the cause; a null message is appended as the text null by string concatenation.
      throw new CertValidationException(decode(-721278210 - -(char) -9746, 721147140 + (char) -13065, (int) key) + message, e);
    }
  }

  private static final String footerText;
  private static final String certTypeName;

  private static final String[] encryptedStrings;
  private static final String[] decodedCache;

  private static Exception toException(Exception e) {
    return e;
  }

  // Decodes an obfuscated string constant and caches the result.
  private static String decode(int n, int n2, int n3) {
    int n4 = (n ^ n3 ^ 0xFFFFA1F6) & 0xFFFF;
    if (decodedCache[n4] == null) {
      char[] cArray = encryptedStrings[n4].toCharArray();
      // Only the low byte of the first character chooses the seed, so characters differing only in
      // higher bits give the same seed.
      int n5 = switch (cArray[0] & 0xFF) {
            case 0 -> 176;
            case 1 -> 100;
            case 2 -> 123;
            case 3 -> 165;
            case 4 -> 170;
            case 5 -> 50;
            case 6 -> 214;
            case 7 -> 153;
            case 8 -> 252;
            case 9 -> 32;
            case 10 -> 212;
            case 11 -> 200;
            case 12 -> 43;
            case 13 -> 87;
            case 14 -> 68;
            case 15 -> 178;
            case 16 -> 107;
            case 17 -> 40;
            case 18 -> 83;
            case 19 -> 55;
            case 20 -> 173;
            case 21 -> 154;
            case 22 -> 46;
            case 23 -> 157;
            case 24 -> 111;
            case 25 -> 186;
            case 26 -> 12;
            case 27 -> 85;
            case 28 -> 75;
            case 29 -> 73;
            case 30 -> 145;
            case 31 -> 6;
            case 32 -> 163;
            case 33 -> 24;
            case 34 -> 221;
            case 35 -> 74;
            case 36 -> 119;
            case 37 -> 229;
            case 38 -> 197;
            case 39 -> 246;
            case 40 -> 25;
            case 41 -> 149;
            case 42 -> 204;
            case 43 -> 255;
            case 44 -> 23;
            case 45 -> 217;
            case 46 -> 54;
            case 47 -> 240;
            case 48 -> 181;
            case 49 -> 17;
            case 50 -> 155;
            case 51 -> 115;
            case 52 -> 65;
            case 53 -> 10;
            case 54 -> 69;
            case 55 -> 109;
            case 56 -> 132;
            case 57 -> 114;
            case 58 -> 146;
            case 59 -> 205;
            case 60 -> 224;
            case 61 -> 128;
            case 62 -> 90;
            case 63 -> 86;
            case 64 -> 91;
            case 65 -> 218;
            case 66 -> 51;
            case 67 -> 28;
            case 68 -> 219;
            case 69 -> 27;
            case 70 -> 211;
            case 71 -> 103;
            case 72 -> 213;
            case 73 -> 88;
            case 74 -> 220;
            case 75 -> 37;
            case 76 -> 60;
            case 77 -> 118;
            case 78 -> 187;
            case 79 -> 225;
            case 80 -> 177;
            case 81 -> 125;
            case 82 -> 58;
            case 83 -> 104;
            case 84 -> 201;
            case 85 -> 80;
            case 86 -> 171;
            case 87 -> 251;
            case 88 -> 138;
            case 89 -> 226;
            case 90 -> 230;
            case 91 -> 84;
            case 92 -> 245;
            case 93 -> 106;
            case 94 -> 158;
            case 95 -> 198;
            case 96 -> 141;
            case 97 -> 56;
            case 98 -> 44;
            case 99 -> 133;
            case 100 -> 182;
            case 101 -> 167;
            case 102 -> 98;
            case 103 -> 199;
            case 104 -> 193;
            case 105 -> 57;
            case 106 -> 41;
            case 107 -> 183;
            case 108 -> 8;
            case 109 -> 117;
            case 110 -> 63;
            case 111 -> 71;
            case 112 -> 116;
            case 113 -> 3;
            case 114 -> 208;
            case 115 -> 105;
            case 116 -> 112;
            case 117 -> 108;
            case 118 -> 47;
            case 119 -> 162;
            case 120 -> 239;
            case 121 -> 61;
            case 122 -> 232;
            case 123 -> 169;
            case 124 -> 45;
            case 125 -> 216;
            case 126 -> 164;
            case 127 -> 180;
            case 128 -> 67;
            case 129 -> 49;
            case 130 -> 249;
            case 131 -> 52;
            case 132 -> 206;
            case 133 -> 135;
            case 134 -> 134;
            case 135 -> 36;
            case 136 -> 13;
            case 137 -> 210;
            case 138 -> 53;
            case 139 -> 77;
            case 140 -> 59;
            case 141 -> 190;
            case 142 -> 14;
            case 143 -> 18;
            case 144 -> 126;
            case 145 -> 242;
            case 146 -> 222;
            case 147 -> 172;
            case 148 -> 0;
            case 149 -> 156;
            case 150 -> 66;
            case 151 -> 72;
            case 152 -> 140;
            case 153 -> 227;
            case 154 -> 248;
            case 155 -> 42;
            case 156 -> 254;
            case 157 -> 159;
            case 158 -> 89;
            case 159 -> 250;
            case 160 -> 20;
            case 161 -> 64;
            case 162 -> 223;
            case 163 -> 243;
            case 164 -> 96;
            case 165 -> 127;
            case 166 -> 231;
            case 167 -> 144;
            case 168 -> 62;
            case 169 -> 15;
            case 170 -> 113;
            case 171 -> 35;
            case 172 -> 11;
            case 173 -> 253;
            case 174 -> 238;
            case 175 -> 244;
            case 176 -> 152;
            case 177 -> 4;
            case 178 -> 34;
            case 179 -> 22;
            case 180 -> 110;
            case 181 -> 160;
            case 182 -> 122;
            case 183 -> 168;
            case 184 -> 81;
            case 185 -> 131;
            case 186 -> 7;
            case 187 -> 196;
            case 188 -> 151;
            case 189 -> 247;
            case 190 -> 1;
            case 191 -> 207;
            case 192 -> 48;
            case 193 -> 195;
            case 194 -> 38;
            case 195 -> 93;
            case 196 -> 233;
            case 197 -> 150;
            case 198 -> 179;
            case 199 -> 184;
            case 200 -> 29;
            case 201 -> 136;
            case 202 -> 129;
            case 203 -> 147;
            case 204 -> 189;
            case 205 -> 95;
            case 206 -> 30;
            case 207 -> 143;
            case 208 -> 130;
            case 209 -> 215;
            case 210 -> 79;
            case 211 -> 203;
            case 212 -> 175;
            case 213 -> 174;
            case 214 -> 76;
            case 215 -> 148;
            case 216 -> 99;
            case 217 -> 31;
            case 218 -> 82;
            case 219 -> 21;
            case 220 -> 16;
            case 221 -> 9;
            case 222 -> 192;
            case 223 -> 94;
            case 224 -> 19;
            case 225 -> 228;
            case 226 -> 39;
            case 227 -> 191;
            case 228 -> 237;
            case 229 -> 166;
            case 230 -> 2;
            case 231 -> 161;
            case 232 -> 185;
            case 233 -> 234;
            case 234 -> 121;
            case 235 -> 5;
            case 236 -> 194;
            case 237 -> 235;
            case 238 -> 101;
            case 239 -> 202;
            case 240 -> 142;
            case 241 -> 139;
            case 242 -> 102;
            case 243 -> 241;
            case 244 -> 33;
            case 245 -> 120;
            case 246 -> 124;
            case 247 -> 78;
            case 248 -> 137;
            case 249 -> 97;
            case 250 -> 70;
            case 251 -> 209;
            case 252 -> 188;
            case 253 -> 92;
            case 254 -> 236;
            default -> 26;
          };
      int n6 = n5;
      int mixed = n2 ^ n3;
      n = (mixed & 0xFF) - n6;
      // Wrapping keeps the key in 0 to 255: for example, a low byte of 10 with a seed of 50 gives
      // -40, which becomes 216.
      if (n < 0) {
        n += 256;
      }
      n3 = ((mixed & 0xFFFF) >>> 8) - n6;
      if (n3 < 0) {
        n3 += 256;
      }
      char[] cArray2 = cArray;
      // Even positions use one key and odd positions the other, and after each character its key
      // is rotated right by three bits within eight bits and XORed with the decoded character, so
      // every output character depends on the earlier characters of the same parity.
      for (int i = 0; i < cArray.length; ++i) {
        if (i % 2 == 0) {
          int n7 = i;
          cArray2[n7] = (char)(cArray2[n7] ^ n);
          n = ((n >>> 3 | n << 5) ^ cArray2[i]) & 0xFF;
          continue;
        }
        int n8 = i;
        cArray2[n8] = (char)(cArray2[n8] ^ n3);
        n3 = ((n3 >>> 3 | n3 << 5) ^ cArray2[i]) & 0xFF;
      }
      decodedCache[n4] = new String(cArray2).intern();
    }
    return decodedCache[n4];
  }

  /**
   * Writes the arrays in iteration order and then the UTF-8 bytes of one decoded string; the
   * checked IOException declared by the stream write is rethrown unchecked.
   */
  private static byte[] concatBytes(Collection<byte[]> collection) {
    byte[] byArray;
    long l;
    l = 128202863261678L;
    try {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      for (byte[] byArray2 : collection) {
        byteArrayOutputStream.write(byArray2);
      }
      byteArrayOutputStream.write(decode(1910476320 + (char)-30743, -1910476320 + -(char)-11895, (int)l).getBytes(StandardCharsets.UTF_8));
      byArray = byteArrayOutputStream.toByteArray();
    }
    catch (IOException iOException) {
      throw new RuntimeException(iOException);
    }
    return byArray;
  }

  /**
   * The unchecked cast to the type parameter lets a checked throwable escape without being
   * declared, and the RuntimeException return type lets callers write throw before the call even
   * though the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
