package com.jetbrains.certificate;

import com.intellij.ide.guard.AgreementService;
import com.intellij.runtime.flow.control.DndException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.security.config.CertificateInfo;
import com.jetbrains.config.Result2;
import com.jetbrains.security.config.crypto.rsa.keys.impl.RsaKey;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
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
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateChainValidator {
  public CertificateChainValidator(Result2 date) {
    myDate = date;
  }

  @NotNull
  protected Object loadCertificate(long key) throws Exception {
    try {
      Object[] factoryArgs = ReflectionHelper.args(decryptString(-136837080 - -(char) -24779, -136837080 - -(char) -21671, (int) key));
      Method factoryMethod = ReflectionHelper.method(-2790017191357528854L, key);
      Object factory;
      try {
        factory = factoryMethod.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object source = ReflectionHelper.field(-2790942237654759629L, key).get(this);
      Object[] certificateArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(-2641767002320325746L, key).get(source)));
      Method generateMethod = ReflectionHelper.method(-2790406833169852293L, key);
      try {
        return (Certificate) generateMethod.invoke(factory, certificateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public Object validateChain(long key, byte[] certificate, Collection intermediates, boolean checkRevocation) throws Exception {
    try {
      long rootKey = key ^ 0x69e081359f14L;
      long algorithmKey = key ^ 0xe1794e79d01L;
      long rsaKey = key ^ 0x46169b6c6265L;
      long verifyKey = key ^ 0x510ce107f53eL;
      long infoKey = key ^ 0x2616588c7121L;
      Object[] factoryArgs = ReflectionHelper.args(decryptString(1995278610 - 20682, -1995278610 - -7155, (int) key));
      Method factoryMethod = ReflectionHelper.method(5067596062572895230L, key);
      CertificateFactory certificateFactory;
      try {
        certificateFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AgreementService[] guard = getCache();
      Object source = ReflectionHelper.field(5066827975853463591L, key).get(this);
      Object[] crlArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(4918004793996754190L, key).get(source)));
      Method crlGenerator = ReflectionHelper.method(5067666474025384187L, key);
      Collection crls;
      try {
        crls = (Collection) crlGenerator.invoke(certificateFactory, crlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = ReflectionHelper.args(new ByteArrayInputStream(certificate));
      Method certificateGenerator = ReflectionHelper.method(5067132478639245167L, key);
      Object parsed;
      try {
        parsed = certificateGenerator.invoke(certificateFactory, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      X509Certificate target = (X509Certificate) parsed;
      Set certSet = new HashSet<>();
      certSet.add(target);
      boolean chain = false;
      int failureCode = 0;
      try {
        Object[] rootArgs = ReflectionHelper.args(rootKey);
        Method rootLoader = ReflectionHelper.method(5068529969031020635L, key);
        Object loaded;
        try {
          loaded = rootLoader.invoke(this, rootArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        X509Certificate root = (X509Certificate) loaded;
        X509CertSelector selector = new X509CertSelector();
        Object[] selectorArgs = ReflectionHelper.args(target);
        Method selectorSetter = ReflectionHelper.method(5067186493099110968L, key);
        try {
          selectorSetter.invoke(selector, selectorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        PKIXBuilderParameters params =
          new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(root, null)),
                                    selector);
        parameterSetup:
        {
          PKIXBuilderParameters paramsTarget;
          Object setterValue;
          applyValue:
          {
            readValue:
            {
              Exception setupError;
              try {
                paramsTarget = params;
                setterValue = guard;
                if (key < 0L) {
                  break applyValue;
                }
                if (setterValue == null) {
                  break readValue;
                }
                try {
                  Object[] flagArgs = ReflectionHelper.args(false);
                  Method flagSetter = ReflectionHelper.method(5067314137507222168L, key);
                  try {
                    flagSetter.invoke(paramsTarget, flagArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!checkRevocation) {
                    paramsTarget = params;
                    break readValue;
                  }
                  break parameterSetup;
                } catch (Exception caught) {
                  setupError = caught;
                }
              } catch (Exception caught) {
                try {
                  throw identity(caught);
                } catch (Exception rethrown) {
                  setupError = rethrown;
                }
              }
              throw identity(setupError);
            }
            Object[] getterArgs = ReflectionHelper.noArgs();
            Method valueGetter = ReflectionHelper.method(5067343582312072479L, key);
            try {
              setterValue = valueGetter.invoke(target, getterArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] setterArgs = ReflectionHelper.args(setterValue);
          Method valueSetter = ReflectionHelper.method(5066900844229338553L, key);
          try {
            valueSetter.invoke(paramsTarget, setterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Iterator intermediateIterator = intermediates.iterator();
        building:
        while (true) {
          Object builderSource;
          buildPath:
          {
            addStore:
            {
              if (intermediateIterator.hasNext()) {
                byte[] encoded = (byte[]) intermediateIterator.next();
                do {
                  try {
                    Object[] intermediateArgs = ReflectionHelper.args(new ByteArrayInputStream(encoded));
                    Method intermediateGenerator = ReflectionHelper.method(5067132478639245167L, key);
                    Certificate intermediate;
                    try {
                      intermediate = (Certificate) intermediateGenerator.invoke(certificateFactory, intermediateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    certSet.add(intermediate);
                    builderSource = guard;
                    if (key <= 0L) {
                      break buildPath;
                    }
                    if (builderSource == null) {
                      break addStore;
                    }
                    if (guard != null) {
                      continue building;
                    }
                  } catch (Exception e) {
                    throw identity(e);
                  }
                } while (key <= 0L);
              }
              Object[] storeArgs = ReflectionHelper.args(decryptString(1995278610 - 20679, 1995278610 - 15157, (int) key),
                                                         new CollectionCertStoreParameters(certSet));
              Method storeFactory = ReflectionHelper.method(5068623450184232094L, key);
              Object certStore;
              try {
                certStore = storeFactory.invoke(null, storeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addStoreArgs = ReflectionHelper.args(certStore);
              Method storeAdder = ReflectionHelper.method(5066931993903945970L, key);
              try {
                storeAdder.invoke(params, addStoreArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] builderArgs = ReflectionHelper.args(decryptString(1995278610 - 20680, 1995278610 - 8356, (int) key));
            Method builderFactory = ReflectionHelper.method(5068696730968191782L, key);
            try {
              builderSource = builderFactory.invoke(null, builderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] buildArgs = ReflectionHelper.args(params);
          Method buildMethod = ReflectionHelper.method(5067011296197669776L, key);
          Object buildResult;
          try {
            buildResult = buildMethod.invoke(builderSource, buildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] pathArgs = ReflectionHelper.noArgs();
          Method pathGetter = ReflectionHelper.method(5067105565026721747L, key);
          CertPath path;
          try {
            path = (CertPath) pathGetter.invoke(buildResult, pathArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Exception error;
          validation:
          {
            boolean valid;
            try {
              Object validator = path;
              if (key > 0L) {
                if (validator == null) {
                  break building;
                }
                try {
                  Object[] validatorArgs = ReflectionHelper.args(decryptString(1995278610 - 20677, 1995278610 - (char) -30468, (int) key));
                  Method validatorFactory = ReflectionHelper.method(5068741201850883323L, key);
                  try {
                    validator = validatorFactory.invoke(null, validatorArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Exception caught) {
                  error = caught;
                  break validation;
                }
              }
              try {
                Object[] validateArgs = ReflectionHelper.args(path, params);
                Method validateMethod = ReflectionHelper.method(5066571515349350300L, key);
                try {
                  valid = (CertPathValidatorResult) validateMethod.invoke(validator, validateArgs) != null;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Exception caught) {
                error = caught;
                break validation;
              }
            } catch (Exception caught) {
              try {
                throw identity(caught);
              } catch (Exception rethrown) {
                error = rethrown;
                break validation;
              }
            }
            chain = valid;
            Object[] certificatesArgs = ReflectionHelper.noArgs();
            Method certificatesGetter = ReflectionHelper.method(5066664124071571388L, key);
            List certificates;
            try {
              certificates = (List) certificatesGetter.invoke(path, certificatesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            List certificateList;
            try {
              certificateList = certificates;
              if (guard != null) {
                if (certificateList == null) {
                  break building;
                }
                certificateList = certificates;
              }
            } catch (Exception caught) {
              throw identity(caught);
            }
            if (!certificateList.isEmpty()) {
              List allChain = new ArrayList<>(certificates);
              allChain.add(root);
              X509Certificate prevCert = null;
              Iterator chainIterator = allChain.iterator();
              AgreementService[] loopGuard;
              do {
                if (!chainIterator.hasNext()) {
                  break;
                }
                Certificate cert = (Certificate) chainIterator.next();
                X509Certificate curCert = X509Certificate.class.cast(cert);
                step:
                {
                  X509Certificate keySource;
                  Object[] keyArgs;
                  readKey:
                  {
                    useEmptyArgs:
                    {
                      Exception stepError;
                      useCurrent:
                      {
                        firstCertificate:
                        {
                          Exception selectError;
                          try {
                            if (key < 0L || guard == null) {
                              break;
                            }
                            try {
                              keySource = prevCert;
                              keyArgs = guard;
                              if (key >= 0L) {
                                if (keyArgs != null) {
                                  if (keySource == null) {
                                    break firstCertificate;
                                  }
                                  break useCurrent;
                                }
                                break useEmptyArgs;
                              }
                              break readKey;
                            } catch (Exception caught) {
                              selectError = caught;
                            }
                          } catch (Exception caught) {
                            try {
                              throw identity(caught);
                            } catch (Exception rethrown) {
                              selectError = rethrown;
                            }
                          }
                          throw identity(selectError);
                        }
                        // The first certificate has nothing to verify yet.
                        prevCert = curCert;
                        try {
                          loopGuard = guard;
                          if (key < 0L) {
                            continue;
                          }
                          if (loopGuard != null) {
                            break step;
                          }
                        } catch (Exception caught) {
                          stepError = caught;
                          throw identity(stepError);
                        }
                      }
                      try {
                        keySource = curCert;
                        break useEmptyArgs;
                      } catch (Exception caught) {
                        stepError = caught;
                      }
                      throw identity(stepError);
                    }
                    keyArgs = ReflectionHelper.noArgs();
                  }
                  // The issuer's key checks the previous certificate of the chain.
                  Method keyGetter = ReflectionHelper.method(5055440607109696155L, key);
                  PublicKey publicKey;
                  try {
                    publicKey = (PublicKey) keyGetter.invoke(keySource, keyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] algorithmArgs = ReflectionHelper.noArgs();
                  Method algorithmGetter = ReflectionHelper.method(5068267775127294206L, key);
                  String algorithm;
                  try {
                    algorithm = (String) algorithmGetter.invoke(prevCert, algorithmArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] namespaceArgs = ReflectionHelper.args(algorithm, algorithmKey);
                  Method namespaceLookup = ReflectionHelper.method(5072529673426849577L, key);
                  Result2 algorithmNamespace;
                  try {
                    algorithmNamespace = (Result2) namespaceLookup.invoke(null, namespaceArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  checkSignature:
                  {
                    Object signatureSource;
                    InvocationTargetException invocationError;
                    castSignature:
                    {
                      createSignature:
                      {
                        boolean verified;
                        storeResult:
                        {
                          Exception verifyError;
                          wrapError:
                          {
                            Exception lookupError;
                            try {
                              signatureSource = algorithmNamespace;
                              if (key < 0L) {
                                break castSignature;
                              }
                              if (signatureSource == null) {
                                break createSignature;
                              }
                              try {
                                verified = publicKey instanceof RSAPublicKey;
                                if (guard != null) {
                                  try {
                                    if (verified) {
                                      RSAPublicKey rsaPublicKey = RSAPublicKey.class.cast(publicKey);
                                      Object[] firstArgs = ReflectionHelper.noArgs();
                                      Method firstGetter = ReflectionHelper.method(5072645974648572901L, key);
                                      BigInteger modulus;
                                      try {
                                        modulus = (BigInteger) firstGetter.invoke(rsaPublicKey, firstArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Object[] secondArgs = ReflectionHelper.noArgs();
                                      Method secondGetter = ReflectionHelper.method(5072727827031307185L, key);
                                      BigInteger exponent;
                                      try {
                                        exponent = (BigInteger) secondGetter.invoke(rsaPublicKey, secondArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      RsaKey newKey = new RsaKey(false, modulus, exponent, rsaKey);
                                      Object[] dataArgs = ReflectionHelper.noArgs();
                                      Method dataGetter = ReflectionHelper.method(5068316136185580304L, key);
                                      byte[] signedData;
                                      try {
                                        signedData = (byte[]) dataGetter.invoke(prevCert, dataArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Object[] signatureArgs = ReflectionHelper.noArgs();
                                      Method signatureGetter = ReflectionHelper.method(5068387916976264719L, key);
                                      byte[] signatureBytes;
                                      try {
                                        signatureBytes = (byte[]) signatureGetter.invoke(prevCert, signatureArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Object[] verifyArgs = ReflectionHelper.args(algorithmNamespace, newKey, verifyKey, signedData, signatureBytes);
                                      Method verifyMethod = ReflectionHelper.method(5072195480201777652L, key);
                                      try {
                                        verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
                                        break storeResult;
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                    }
                                    break createSignature;
                                  } catch (Exception caught) {
                                    verifyError = caught;
                                    break wrapError;
                                  }
                                }
                                break storeResult;
                              } catch (Exception caught) {
                                lookupError = caught;
                              }
                            } catch (Exception caught) {
                              try {
                                throw identity(caught);
                              } catch (Exception rethrown) {
                                lookupError = rethrown;
                              }
                            }
                            try {
                              throw identity(lookupError);
                            } catch (Exception rethrown) {
                              verifyError = rethrown;
                            }
                          }
                          throw identity(verifyError);
                        }
                        chain = verified;
                        if (key <= 0L || guard != null) {
                          break checkSignature;
                        }
                      }
                      Object[] signatureFactoryArgs = ReflectionHelper.args(algorithm);
                      Method signatureFactory = ReflectionHelper.method(5187289471157056784L, key);
                      try {
                        signatureSource = signatureFactory.invoke(null, signatureFactoryArgs);
                      } catch (InvocationTargetException e) {
                        invocationError = e;
                        throw invocationError.getTargetException();
                      }
                    }
                    Signature signature;
                    try {
                      if (false) {
                        throw (InvocationTargetException) null;
                      }
                      signature = (Signature) signatureSource;
                    } catch (InvocationTargetException e) {
                      invocationError = e;
                      throw invocationError.getTargetException();
                    }
                    Object[] initArgs = ReflectionHelper.args(publicKey);
                    Method initMethod = ReflectionHelper.method(5068461157630069108L, key);
                    try {
                      initMethod.invoke(signature, initArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] dataArgs = ReflectionHelper.noArgs();
                    Method dataGetter = ReflectionHelper.method(5068316136185580304L, key);
                    byte[] signedData;
                    try {
                      signedData = (byte[]) dataGetter.invoke(prevCert, dataArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] updateArgs = ReflectionHelper.args(signedData);
                    Method updateMethod = ReflectionHelper.method(5179818910841926931L, key);
                    try {
                      updateMethod.invoke(signature, updateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] signatureArgs = ReflectionHelper.noArgs();
                    Method signatureGetter = ReflectionHelper.method(5068387916976264719L, key);
                    byte[] signatureBytes;
                    try {
                      signatureBytes = (byte[]) signatureGetter.invoke(prevCert, signatureArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] verifyArgs = ReflectionHelper.args(signatureBytes);
                    Method verifyMethod = ReflectionHelper.method(5179882172844702423L, key);
                    try {
                      chain = (Boolean) verifyMethod.invoke(signature, verifyArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  boolean accepted;
                  finishStep:
                  {
                    keepChain:
                    {
                      rejectChain:
                      {
                        Exception primeError;
                        wrapPrime:
                        {
                          Exception rsaError;
                          wrapRsa:
                          {
                            Exception checkError;
                            wrapCheck:
                            {
                              Exception acceptError;
                              try {
                                accepted = chain;
                                if (guard == null) {
                                  break finishStep;
                                }
                                try {
                                  if (accepted) {
                                    try {
                                      accepted = publicKey instanceof RSAPublicKey;
                                      if (guard != null) {
                                        try {
                                          if (accepted) {
                                            try {
                                              RSAPublicKey rsaPublicKey = RSAPublicKey.class.cast(publicKey);
                                              Object[] secondArgs = ReflectionHelper.noArgs();
                                              Method secondGetter = ReflectionHelper.method(5072727827031307185L, key);
                                              Object exponent;
                                              try {
                                                exponent = secondGetter.invoke(rsaPublicKey, secondArgs);
                                              } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              Object[] firstArgs = ReflectionHelper.noArgs();
                                              Method firstGetter = ReflectionHelper.method(5072645974648572901L, key);
                                              Object modulus;
                                              try {
                                                modulus = firstGetter.invoke(rsaPublicKey, firstArgs);
                                              } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              Object[] checkArgs = ReflectionHelper.args(exponent, modulus);
                                              Method checkFactory = ReflectionHelper.method(5067999742457397012L, key);
                                              Supplier supplier;
                                              try {
                                                supplier = (Supplier) checkFactory.invoke(null, checkArgs);
                                              } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              accepted = (Boolean) supplier.get();
                                              if (guard == null) {
                                                break finishStep;
                                              }
                                              if (!accepted) {
                                                break rejectChain;
                                              }
                                            } catch (Exception caught) {
                                              primeError = caught;
                                              break wrapPrime;
                                            }
                                          }
                                          break keepChain;
                                        } catch (Exception caught) {
                                          rsaError = caught;
                                          break wrapRsa;
                                        }
                                      }
                                      break finishStep;
                                    } catch (Exception caught) {
                                      checkError = caught;
                                      break wrapCheck;
                                    }
                                  }
                                  break keepChain;
                                } catch (Exception caught) {
                                  acceptError = caught;
                                }
                              } catch (Exception caught) {
                                try {
                                  throw identity(caught);
                                } catch (Exception rethrown) {
                                  acceptError = rethrown;
                                }
                              }
                              try {
                                throw identity(acceptError);
                              } catch (Exception rethrown) {
                                checkError = rethrown;
                              }
                            }
                            try {
                              throw identity(checkError);
                            } catch (Exception rethrown) {
                              rsaError = rethrown;
                            }
                          }
                          try {
                            throw identity(rsaError);
                          } catch (Exception rethrown) {
                            primeError = rethrown;
                          }
                        }
                        throw identity(primeError);
                      }
                      chain = false;
                      failureCode = 1;
                    }
                    accepted = chain;
                  }
                  if (!accepted) {
                    break;
                  }
                  prevCert = curCert;
                }
                loopGuard = guard;
              } while (loopGuard != null);
            }
            break building;
          }
          throw identity(error);
        }
      } catch (Exception e) {
        chain = false;
        failureCode = 2;
      }
      Exception error;
      revocationCheck:
      {
        try {
          if (key < 0L || !chain) {
            break revocationCheck;
          }
        } catch (Exception caught) {
          try {
            throw identity(caught);
          } catch (Exception rethrown) {
            error = rethrown;
            throw identity(error);
          }
        }
        Iterator crlIterator = crls.iterator();
        nextCrl:
        while (true) {
          boolean hasNext = crlIterator.hasNext();
          readCrl:
          while (true) {
            Object current = null;
            int crlsDone;
            if (hasNext) {
              current = crlIterator.next();
              crlsDone = 0;
            } else {
              crlsDone = 1;
            }
            checkCrl:
            while (true) {
              if (crlsDone != 0) {
                try {
                  Object[] infoArgs = ReflectionHelper.args(target, infoKey);
                  Method infoFactory = ReflectionHelper.method(5131400066802532900L, key);
                  try {
                    current = (CertificateInfo) infoFactory.invoke(null, infoArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (key >= 0L) {
                    if (AgreementService.current() == null) {
                      setCache(new AgreementService[4]);
                    }
                    return current;
                  }
                } catch (Exception caught) {
                  throw identity(caught);
                }
                crlsDone = 0;
                continue;
              }
              CRL crl = (CRL) current;
              Iterator certIterator = certSet.iterator();
              nextCertificate:
              while (true) {
                hasNext = certIterator.hasNext();
                while (true) {
                  Object candidate = null;
                  int certificatesDone;
                  if (hasNext) {
                    candidate = certIterator.next();
                    certificatesDone = 0;
                  } else {
                    certificatesDone = 1;
                  }
                  while (true) {
                    if (certificatesDone != 0) {
                      candidate = guard;
                      if (key >= 0L) {
                        if (candidate == null) {
                          crlsDone = 1;
                          continue checkCrl;
                        }
                        continue nextCrl;
                      }
                      certificatesDone = 0;
                      continue;
                    }
                    Object[] revokedArgs = ReflectionHelper.args((Certificate) candidate);
                    Method revokedCheck = ReflectionHelper.method(5066709488751794008L, key);
                    try {
                      hasNext = (Boolean) revokedCheck.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (guard == null) {
                      continue readCrl;
                    }
                    try {
                      if (key < 0L) {
                        break;
                      }
                      if (hasNext) {
                        throw new RevokedCertificateException(this, decryptString(1995278610 - 20676, 1995278610 - 4754, (int) key));
                      }
                    } catch (Exception caught) {
                      throw identity(caught);
                    }
                    if (guard != null) {
                      continue nextCertificate;
                    }
                    certificatesDone = 1;
                  }
                }
              }
            }
          }
        }
      }
      String suffix;
      try {
        suffix = failureCode > 0 ? decryptString(1995278610 - 20678, -1995278610 - -29787, (int) key) + failureCode + "" : "";
      } catch (Exception caught) {
        error = caught;
        throw identity(error);
      }
      throw new ChainValidationException(this, decryptString(1995278610 - 20675, -1995278610 - -3383, (int) key) + suffix);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Supplier<Boolean> probablePrimeCheck(BigInteger exponent, BigInteger modulus) {
    return () -> {
      try {
        long key = 39226983599937L;
        long powKey = key ^ 0x45a301e80b5fL;
        AgreementService[] guard = getCache();
        Object[] lengthArgs = ReflectionHelper.noArgs();
        Method lengthGetter = ReflectionHelper.method(5488057682518879423L, key);
        int bitLength;
        try {
          bitLength = (Integer) lengthGetter.invoke(modulus, lengthArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        BigInteger b = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
        boolean myOK;
        result:
        {
          failed:
          {
            evaluated:
            {
              DndException failure;
              try {
                Object[] firstArgs = ReflectionHelper.args(b);
                Method firstMethod = ReflectionHelper.method(5488086438765492387L, key);
                Object firstValue;
                try {
                  firstValue = firstMethod.invoke(modulus, firstArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] secondArgs = ReflectionHelper.args(modulus);
                Method secondMethod = ReflectionHelper.method(5487105486255973612L, key);
                Object secondValue;
                try {
                  secondValue = secondMethod.invoke(firstValue, secondArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] compareArgs = ReflectionHelper.args(secondValue);
                Method compareMethod = ReflectionHelper.method(5487504157830484796L, key);
                try {
                  myOK = (Boolean) compareMethod.invoke(b, compareArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                if (guard == null) {
                  break evaluated;
                }
                if (!myOK) {
                  break failed;
                }
              } catch (DndException caught) {
                try {
                  throw identity(caught);
                } catch (DndException rethrown) {
                  failure = rethrown;
                  throw identity(failure);
                }
              }
              try {
                Object[] firstArgs = ReflectionHelper.args(exponent, modulus);
                Method firstMethod = ReflectionHelper.method(5488164086575627577L, key);
                Object expected;
                try {
                  expected = firstMethod.invoke(b, firstArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] powArgs = ReflectionHelper.args(b, exponent, powKey, modulus);
                Method powMethod = ReflectionHelper.method(5487687299660306763L, key);
                Object actual;
                try {
                  actual = powMethod.invoke(null, powArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] compareArgs = ReflectionHelper.args(actual);
                Method compareMethod = ReflectionHelper.method(5487504157830484796L, key);
                try {
                  myOK = (Boolean) compareMethod.invoke(expected, compareArgs);
                  break evaluated;
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
              } catch (DndException caught) {
                failure = caught;
              }
              throw identity(failure);
            }
            try {
              if (guard == null) {
                break result;
              }
              if (myOK) {
                myOK = true;
                break result;
              }
            } catch (DndException caught) {
              throw identity(caught);
            }
          }
          myOK = false;
        }
        return myOK;
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    };
  }

  private static Object modPow(BigInteger base, BigInteger exponent, long key, BigInteger modulus) {
    try {
      AgreementService[] guard = getCache();
      BigInteger result;
      prepared:
      {
        trivial:
        {
          DndException failure;
          try {
            result = (BigInteger) ReflectionHelper.field(5149904710230056950L, key).get(null);
            Object[] checkArgs = guard;
            if (key >= 0L) {
              if (checkArgs == null) {
                break prepared;
              }
              checkArgs = ReflectionHelper.args(modulus);
            }
            Method checkMethod = ReflectionHelper.method(5150079849043269731L, key);
            boolean matches;
            try {
              matches = (Boolean) checkMethod.invoke(result, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!matches) {
              break trivial;
            }
          } catch (DndException caught) {
            try {
              throw identity(caught);
            } catch (DndException rethrown) {
              failure = rethrown;
              throw identity(failure);
            }
          }
          try {
            return (BigInteger) ReflectionHelper.field(5150042817024003696L, key).get(null);
          } catch (DndException caught) {
            failure = caught;
          }
          throw identity(failure);
        }
        result = (BigInteger) ReflectionHelper.field(5149904710230056950L, key).get(null);
      }
      BigInteger accumulator = result;
      Object[] reduceArgs = ReflectionHelper.args(modulus);
      Method reduceMethod = ReflectionHelper.method(5150245493205004211L, key);
      BigInteger current;
      try {
        current = (BigInteger) reduceMethod.invoke(base, reduceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.field(5150042817024003696L, key).get(null));
        Method compareMethod = ReflectionHelper.method(5150201757749041306L, key);
        int comparison;
        try {
          comparison = (Integer) compareMethod.invoke(exponent, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int finished;
        if (comparison > 0) {
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          BigInteger remaining;
          if (finished == 0) {
            int bit;
            shift:
            {
              DndException failure;
              try {
                remaining = exponent;
                if (guard == null) {
                  return remaining;
                }
                bit = 0;
                if (guard == null) {
                  break shift;
                }
              } catch (DndException caught) {
                try {
                  throw identity(caught);
                } catch (DndException rethrown) {
                  failure = rethrown;
                  throw identity(failure);
                }
              }
              applyBit:
              {
                try {
                  Object[] bitArgs = ReflectionHelper.args(bit);
                  Method bitMethod = ReflectionHelper.method(5150415119863777570L, key);
                  boolean bitSet;
                  try {
                    bitSet = (Boolean) bitMethod.invoke(remaining, bitArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!bitSet) {
                    break applyBit;
                  }
                } catch (DndException caught) {
                  failure = caught;
                  throw identity(failure);
                }
                Object[] productArgs = ReflectionHelper.args(current);
                Method productMethod = ReflectionHelper.method(5150290960538221760L, key);
                Object product;
                try {
                  product = productMethod.invoke(accumulator, productArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] productModArgs = ReflectionHelper.args(modulus);
                Method productModMethod = ReflectionHelper.method(5150245493205004211L, key);
                try {
                  accumulator = (BigInteger) productModMethod.invoke(product, productModArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              remaining = exponent;
              bit = 1;
            }
            Object[] shiftArgs = ReflectionHelper.args(bit);
            Method shiftMethod = ReflectionHelper.method(5149428230423710389L, key);
            BigInteger shifted;
            try {
              shifted = (BigInteger) shiftMethod.invoke(remaining, shiftArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exponent = shifted;
            Object[] squareArgs = ReflectionHelper.args(current);
            Method squareMethod = ReflectionHelper.method(5150290960538221760L, key);
            Object squared;
            try {
              squared = squareMethod.invoke(current, squareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] squareModArgs = ReflectionHelper.args(modulus);
            Method squareModMethod = ReflectionHelper.method(5150245493205004211L, key);
            BigInteger reduced;
            try {
              reduced = (BigInteger) squareModMethod.invoke(squared, squareModArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            current = reduced;
            if (guard == null) {
              finished = 1;
              continue;
            }
            break;
          }
          if (key >= 0L) {
            remaining = accumulator;
            return remaining;
          }
          finished = 0;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void setCache(AgreementService[] cache) {
    CertificateChainValidator.cache = cache;
  }

  public static AgreementService[] getCache() {
    return CertificateChainValidator.cache;
  }

  private static AgreementService[] cache;
  private final Result2 myDate;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the obfuscated string table.
  static {
    String[] strings = new String[8];
    int count = 0;
    AgreementService[] initialCache = new AgreementService[5];
    String packed = "";
    int packedLength = ""
      .length();
    setCache(initialCache);
    char chunkLength = '\u0005';
    int offset = -1;
    decoding:
    while (true) {
      int seed = 14;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int charSeed = seed;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (charCount <= position) {
              String decodedChunk = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  strings[count++] = decodedChunk;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[8];
                  break decoding;
                default:
                  strings[count++] = decodedChunk;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decoding;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = 'P';
                  offset = -1;
                  break;
              }
              seed = 23;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int charKey = charSeed;
          int index = position;
          while (true) {
            char current = chars[index];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 102;
                break;
              case 1:
                mask = 113;
                break;
              case 2:
                mask = 17;
                break;
              case 3:
                mask = 46;
                break;
              case 4:
                mask = 28;
                break;
              case 5:
                mask = 7;
                break;
              default:
                mask = 8;
                break;
            }
            chars[index] = (char) (current ^ (charKey ^ mask));
            position++;
            if (charSeed != 0) {
              checkEnd = 1;
              break;
            }
            charKey = charSeed;
            index = charSeed;
          }
        }
      }
    }
  }

  // Decrypts an entry of the string table and caches the result.
  private static String decryptString(int id, int key, int stringPart) {
    int index = (id ^ stringPart ^ 0x7d7a) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] encodedChars = encodedStrings[index].toCharArray();
      int md5XorValue = switch (encodedChars[0] & 0xff) {
        case 0:
          yield 53;
        case 1:
          yield 231;
        case 2:
          yield 199;
        case 3:
          yield 47;
        case 4:
          yield 195;
        case 5:
          yield 91;
        case 6:
          yield 230;
        case 7:
          yield 57;
        case 8:
          yield 61;
        case 9:
          yield 32;
        case 10:
          yield 4;
        case 11:
          yield 254;
        case 12:
          yield 92;
        case 13:
          yield 77;
        case 14:
          yield 104;
        case 15:
          yield 159;
        case 16:
          yield 148;
        case 17:
          yield 5;
        case 18:
          yield 219;
        case 19:
          yield 102;
        case 20:
          yield 75;
        case 21:
          yield 208;
        case 22:
          yield 74;
        case 23:
          yield 1;
        case 24:
          yield 96;
        case 25:
          yield 41;
        case 26:
          yield 118;
        case 27:
          yield 54;
        case 28:
          yield 123;
        case 29:
          yield 129;
        case 30:
          yield 238;
        case 31:
          yield 239;
        case 32:
          yield 6;
        case 33:
          yield 79;
        case 34:
          yield 82;
        case 35:
          yield 215;
        case 36:
          yield 66;
        case 37:
          yield 117;
        case 38:
          yield 198;
        case 39:
          yield 35;
        case 40:
          yield 154;
        case 41:
          yield 214;
        case 42:
          yield 253;
        case 43:
          yield 78;
        case 44:
          yield 67;
        case 45:
          yield 49;
        case 46:
          yield 234;
        case 47:
          yield 85;
        case 48:
          yield 116;
        case 49:
          yield 8;
        case 50:
          yield 16;
        case 51:
          yield 236;
        case 52:
          yield 188;
        case 53:
          yield 207;
        case 54:
          yield 206;
        case 55:
          yield 10;
        case 56:
          yield 68;
        case 57:
          yield 2;
        case 58:
          yield 120;
        case 59:
          yield 226;
        case 60:
          yield 9;
        case 61:
          yield 211;
        case 62:
          yield 38;
        case 63:
          yield 146;
        case 64:
          yield 228;
        case 65:
          yield 135;
        case 66:
          yield 95;
        case 67:
          yield 145;
        case 68:
          yield 56;
        case 69:
          yield 203;
        case 70:
          yield 244;
        case 71:
          yield 187;
        case 72:
          yield 100;
        case 73:
          yield 13;
        case 74:
          yield 72;
        case 75:
          yield 43;
        case 76:
          yield 64;
        case 77:
          yield 245;
        case 78:
          yield 97;
        case 79:
          yield 65;
        case 80:
          yield 113;
        case 81:
          yield 99;
        case 82:
          yield 7;
        case 83:
          yield 34;
        case 84:
          yield 44;
        case 85:
          yield 222;
        case 86:
          yield 181;
        case 87:
          yield 138;
        case 88:
          yield 48;
        case 89:
          yield 243;
        case 90:
          yield 255;
        case 91:
          yield 52;
        case 92:
          yield 124;
        case 93:
          yield 201;
        case 94:
          yield 218;
        case 95:
          yield 17;
        case 96:
          yield 143;
        case 97:
          yield 141;
        case 98:
          yield 186;
        case 99:
          yield 106;
        case 100:
          yield 12;
        case 101:
          yield 50;
        case 102:
          yield 29;
        case 103:
          yield 127;
        case 104:
          yield 122;
        case 105:
          yield 36;
        case 106:
          yield 185;
        case 107:
          yield 183;
        case 108:
          yield 150;
        case 109:
          yield 213;
        case 110:
          yield 126;
        case 111:
          yield 14;
        case 112:
          yield 128;
        case 113:
          yield 232;
        case 114:
          yield 151;
        case 115:
          yield 69;
        case 116:
          yield 45;
        case 117:
          yield 93;
        case 118:
          yield 167;
        case 119:
          yield 197;
        case 120:
          yield 227;
        case 121:
          yield 37;
        case 122:
          yield 178;
        case 123:
          yield 202;
        case 124:
          yield 140;
        case 125:
          yield 196;
        case 126:
          yield 221;
        case 127:
          yield 114;
        case 128:
          yield 193;
        case 129:
          yield 80;
        case 130:
          yield 121;
        case 131:
          yield 27;
        case 132:
          yield 125;
        case 133:
          yield 134;
        case 134:
          yield 107;
        case 135:
          yield 189;
        case 136:
          yield 249;
        case 137:
          yield 71;
        case 138:
          yield 180;
        case 139:
          yield 170;
        case 140:
          yield 220;
        case 141:
          yield 160;
        case 142:
          yield 225;
        case 143:
          yield 115;
        case 144:
          yield 192;
        case 145:
          yield 136;
        case 146:
          yield 139;
        case 147:
          yield 39;
        case 148:
          yield 119;
        case 149:
          yield 194;
        case 150:
          yield 209;
        case 151:
          yield 26;
        case 152:
          yield 152;
        case 153:
          yield 161;
        case 154:
          yield 235;
        case 155:
          yield 89;
        case 156:
          yield 55;
        case 157:
          yield 88;
        case 158:
          yield 223;
        case 159:
          yield 40;
        case 160:
          yield 153;
        case 161:
          yield 63;
        case 162:
          yield 31;
        case 163:
          yield 90;
        case 164:
          yield 157;
        case 165:
          yield 130;
        case 166:
          yield 110;
        case 167:
          yield 19;
        case 168:
          yield 18;
        case 169:
          yield 224;
        case 170:
          yield 184;
        case 171:
          yield 171;
        case 172:
          yield 173;
        case 173:
          yield 191;
        case 174:
          yield 98;
        case 175:
          yield 242;
        case 176:
          yield 62;
        case 177:
          yield 33;
        case 178:
          yield 205;
        case 179:
          yield 179;
        case 180:
          yield 81;
        case 181:
          yield 108;
        case 182:
          yield 87;
        case 183:
          yield 22;
        case 184:
          yield 105;
        case 185:
          yield 112;
        case 186:
          yield 165;
        case 187:
          yield 251;
        case 188:
          yield 204;
        case 189:
          yield 250;
        case 190:
          yield 240;
        case 191:
          yield 210;
        case 192:
          yield 20;
        case 193:
          yield 28;
        case 194:
          yield 86;
        case 195:
          yield 3;
        case 196:
          yield 132;
        case 197:
          yield 162;
        case 198:
          yield 217;
        case 199:
          yield 23;
        case 200:
          yield 103;
        case 201:
          yield 59;
        case 202:
          yield 149;
        case 203:
          yield 247;
        case 204:
          yield 163;
        case 205:
          yield 25;
        case 206:
          yield 70;
        case 207:
          yield 155;
        case 208:
          yield 11;
        case 209:
          yield 42;
        case 210:
          yield 190;
        case 211:
          yield 252;
        case 212:
          yield 51;
        case 213:
          yield 133;
        case 214:
          yield 142;
        case 215:
          yield 30;
        case 216:
          yield 164;
        case 217:
          yield 137;
        case 218:
          yield 131;
        case 219:
          yield 233;
        case 220:
          yield 237;
        case 221:
          yield 182;
        case 222:
          yield 169;
        case 223:
          yield 172;
        case 224:
          yield 76;
        case 225:
          yield 24;
        case 226:
          yield 241;
        case 227:
          yield 216;
        case 228:
          yield 168;
        case 229:
          yield 147;
        case 230:
          yield 0;
        case 231:
          yield 94;
        case 232:
          yield 111;
        case 233:
          yield 21;
        case 234:
          yield 83;
        case 235:
          yield 156;
        case 236:
          yield 229;
        case 237:
          yield 15;
        case 238:
          yield 176;
        case 239:
          yield 101;
        case 240:
          yield 73;
        case 241:
          yield 60;
        case 242:
          yield 175;
        case 243:
          yield 109;
        case 244:
          yield 177;
        case 245:
          yield 144;
        case 246:
          yield 58;
        case 247:
          yield 174;
        case 248:
          yield 248;
        case 249:
          yield 200;
        case 250:
          yield 166;
        case 251:
          yield 158;
        case 252:
          yield 46;
        case 253:
          yield 246;
        case 254:
          yield 84;
        default:
          yield 212;
      };
      int key1 = md5XorValue;
      int decryptionKey2 = (((stringPart ^ key) & 0xff) - key1);
      if (decryptionKey2 < 0) {
        decryptionKey2 = (decryptionKey2 + 256);
      }
      int decryptionKey1 = ((((stringPart ^ key) & 0xffff) >>> 8) - key1);
      if (decryptionKey1 < 0) {
        decryptionKey1 = (decryptionKey1 + 256);
      }
      for (int i = 0; i < encodedChars.length; i++) {
        if (i % 2 == 0) {
          encodedChars[i] = ((char) (encodedChars[i] ^ decryptionKey2));
          decryptionKey2 = (((decryptionKey2 >>> 3) | (decryptionKey2 << 5)) ^ encodedChars[i]) & 0xff;
        } else {
          encodedChars[i] = ((char) (encodedChars[i] ^ decryptionKey1));
          decryptionKey1 = (((decryptionKey1 >>> 3) | (decryptionKey1 << 5)) ^ encodedChars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(encodedChars).intern();
    }
    return decodedStrings[index];
  }

  // Returns the exception unchanged.
  private static Exception identity(Exception e) {
    return e;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
