package com.intellij.account;

import com.intellij.ide.account.AgreementService;
import com.intellij.ide.config.ConsentService;
import com.intellij.ide.pluginsync.R.Checker;
import com.intellij.ide.pluginsync.R.ExtendedHandle;
import com.intellij.ide.account.license.LicenseSource;
import com.intellij.ide.pluginsync.R.RemoteModelProxy;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.ConfigEntry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountHelper {
    private static boolean guard;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Builds the encoded string table from two chunked data blocks.
    static {
        String[] decoded = new String[23];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0006';
        int position = -1;
        setGuard(false);
        while (true) {
            position++;
            char[] cs = data.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int tableKey;
                switch (j % 7) {
                    case 0:
                        tableKey = 56;
                        break;
                    case 1:
                        tableKey = 98;
                        break;
                    case 2:
                        tableKey = 65;
                        break;
                    case 3:
                        tableKey = 43;
                        break;
                    case 4:
                        tableKey = 78;
                        break;
                    case 5:
                        tableKey = 14;
                        break;
                    default:
                        tableKey = 12;
                        break;
                }
                cs[j] = (char) (cs[j] ^ (25 ^ tableKey));
                j++;
            } while (j < cs.length);
            decoded[count++] = new String(cs).intern();
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        data = "";
        dataLength = data.length();
        chunkLength = '\u001e';
        position = -1;
        while (true) {
            position++;
            char[] cs = data.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int tableKey;
                switch (j % 7) {
                    case 0:
                        tableKey = 56;
                        break;
                    case 1:
                        tableKey = 98;
                        break;
                    case 2:
                        tableKey = 65;
                        break;
                    case 3:
                        tableKey = 43;
                        break;
                    case 4:
                        tableKey = 78;
                        break;
                    case 5:
                        tableKey = 14;
                        break;
                    default:
                        tableKey = 12;
                        break;
                }
                cs[j] = (char) (cs[j] ^ (63 ^ tableKey));
                j++;
            } while (j < cs.length);
            decoded[count++] = new String(cs).intern();
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        encodedStrings = decoded;
        decodedStrings = new String[23];
    }

    @Nullable
    public static JBAccountInfoService.JBAData toJbaData(@Nullable ConsentService consentService, long seed) {
        try {
            long nameKey = seed ^ 0x7ae4a3f18785L;
            long emailKey = seed ^ 0xb09ef841499L;
            int emailHigh = (int) (emailKey >>> 48);
            int emailMiddle = (int) (emailKey << 16 >>> 32);
            int emailLow = (int) (emailKey << 48 >>> 48);
            long displayKey = seed ^ 0x1bfe6e66da88L;
            boolean enabled = isEnabled();
            if (enabled && consentService == null) {
                return null;
            }
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.findMethod(5735624560199257306L, seed);
            String id = (String) method.invoke(consentService, args);
            if (id == null) {
                return null;
            }
            Object[] args1 = ReflectionHelper.args(nameKey);
            Method method1 = ReflectionHelper.findMethod(5745538461784204949L, seed);
            String name = (String) method1.invoke(consentService, args1);
            Object[] args2 = ReflectionHelper.splitArgs((short) emailHigh, emailMiddle, (char) emailLow);
            Method method2 = ReflectionHelper.findMethod(5478448727547951161L, seed);
            String email = (String) method2.invoke(consentService, args2);
            Object[] args3 = ReflectionHelper.args(displayKey);
            Method method3 = ReflectionHelper.findMethod(5741196652547090669L, seed);
            String displayName = (String) method3.invoke(consentService, args3);
            return new JBAccountInfoService.JBAData(id, name, email, displayName);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static JBAccountInfoService.LicenseListResult.LicenseList fetchLicenseList(@NotNull long seed, @NotNull LicenseSource licenseSource) {
        try {
            boolean enabled = isEnabled();
            Object licenses = licenseSource;
            if (seed > 0L) {
                if (enabled && licenseSource == null) {
                    Object[] args = ReflectionHelper.indexArgs(0);
                    Method method = ReflectionHelper.findMethod(-2577175757906859750L, seed);
                    method.invoke(null, args);
                }
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.findMethod(-2509401233887403351L, seed);
                licenses = method.invoke(licenseSource, args);
            }
            List list = (List) licenses;
            List converted = ContainerUtil.map(list, item -> toJbaLicense((RemoteModelProxy) item));
            return new JBAccountInfoService.LicenseListResult.LicenseList(converted);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static JBAccountInfoService.JbaLicense fetchLicense(@NotNull RemoteModelProxy proxy, long seed) {
        try {
            long idKey = seed ^ 0x7e37906be82dL;
            int idHigh = (int) (idKey >>> 48);
            int idMiddle = (int) (idKey << 16 >>> 32);
            int idLow = (int) (idKey << 48 >>> 48);
            long userKey = seed ^ 0x37c50c64c7bdL;
            long kindKey = seed ^ 0x7e7e6cfd4834L;
            long typeKey = seed ^ 0x4fc92e6fb58L;
            long packKey = seed ^ 0x75503254357aL;
            long codeKey = seed ^ 0x5dca0a44360L;
            int codeHigh = (int) (codeKey >>> 48);
            int codeMiddle = (int) (codeKey << 16 >>> 32);
            int codeLow = (int) (codeKey << 48 >>> 48);
            long dateKey = seed ^ 0x34ad757094c1L;
            int guardFlag = isGuard() ? 1 : 0;
            if (guardFlag == 0 && proxy == null) {
                Object[] args = ReflectionHelper.indexArgs(1);
                Method method = ReflectionHelper.findMethod(-1228904656063652908L, seed);
                method.invoke(null, args);
            }
            Object[] args = ReflectionHelper.splitArgs((short) idHigh, idMiddle, (char) idLow);
            Method method = ReflectionHelper.findMethod(-1224612198657285393L, seed);
            String licenseId = (String) method.invoke(proxy, args);
            Object[] args1 = ReflectionHelper.args(userKey);
            Method method1 = ReflectionHelper.findMethod(-1397363811675628907L, seed);
            String userId = (String) method1.invoke(proxy, args1);
            Object[] args2 = ReflectionHelper.proxyArgs(kindKey, proxy);
            Method method2 = ReflectionHelper.findMethod(-1228836007558406979L, seed);
            JBAccountInfoService.LicenseKind licenseKind = (JBAccountInfoService.LicenseKind) method2.invoke(null, args2);
            Object[] args3 = ReflectionHelper.proxyArgs(typeKey, proxy);
            Method method3 = ReflectionHelper.findMethod(-1228756909881976176L, seed);
            JBAccountInfoService.LicenseeType licenseeType = (JBAccountInfoService.LicenseeType) method3.invoke(null, args3);
            Object[] args4 = ReflectionHelper.proxyArgs(packKey, proxy);
            Method method4 = ReflectionHelper.findMethod(-1228674366269759069L, seed);
            JBAccountInfoService.LicensePack licensePack = (JBAccountInfoService.LicensePack) method4.invoke(null, args4);
            Object[] args5 = ReflectionHelper.splitArgs((short) codeHigh, codeMiddle, (char) codeLow);
            Method method5 = ReflectionHelper.findMethod(-1383849849979794026L, seed);
            String licenseCode = (String) method5.invoke(proxy, args5);
            Object[] args6 = ReflectionHelper.args(dateKey);
            Method method6 = ReflectionHelper.findMethod(-1199877419045529611L, seed);
            Date date = (Date) method6.invoke(proxy, args6);
            Instant expiry;
            if (guardFlag == 0 && date == null) {
                expiry = null;
            } else {
                expiry = date.toInstant();
            }
            JBAccountInfoService.JbaLicense jbaLicense = new JBAccountInfoService.JbaLicense(licenseId, userId, licenseKind,
                    licenseeType, licensePack, licenseCode, expiry);
            int flagCount = guardFlag;
            if (seed >= 0L) {
                if (flagCount == 0) {
                    return jbaLicense;
                }
                flagCount = 1;
            }
            AgreementService.markFlags(new int[flagCount]);
            return jbaLicense;
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBAccountInfoService.LicensePack fetchLicensePack(@NotNull long seed, @NotNull RemoteModelProxy proxy) {
        try {
            long allProductsKey = seed ^ 0x26a8e55fbaabL;
            long dotUltimateKey = seed ^ 0x1b835e60c539L;
            long studentKey = seed ^ 0x3fdc718ff5a1L;
            boolean guardSet = isGuard();
            if (!guardSet && proxy == null) {
                Object[] args = ReflectionHelper.indexArgs(2);
                Method method = ReflectionHelper.findMethod(-2627717437179253074L, seed);
                method.invoke(null, args);
            }
            JBAccountInfoService.LicensePack licensePack;
            resolve:
            {
                Object[] args = ReflectionHelper.args(allProductsKey);
                Method method = ReflectionHelper.findMethod(-2627505315126253856L, seed);
                boolean matches = (Boolean) method.invoke(proxy, args);
                if (seed >= 0L && !guardSet) {
                    if (matches) {
                        licensePack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
                        break resolve;
                    }
                    Object[] args1 = ReflectionHelper.args(dotUltimateKey);
                    Method method1 = ReflectionHelper.findMethod(-2627309590148918921L, seed);
                    matches = (Boolean) method1.invoke(proxy, args1);
                }
                if (!guardSet) {
                    if (matches) {
                        licensePack = JBAccountInfoService.LicensePack.DOTULTIMATE;
                        break resolve;
                    }
                    Object[] args2 = ReflectionHelper.args(studentKey);
                    Method method2 = ReflectionHelper.findMethod(-2627378161368119501L, seed);
                    matches = (Boolean) method2.invoke(proxy, args2);
                }
                if (matches) {
                    licensePack = JBAccountInfoService.LicensePack.STUDENT;
                    if (seed <= 0L || !guardSet) {
                        break resolve;
                    }
                }
                licensePack = JBAccountInfoService.LicensePack.NONE;
            }
            if (seed > 0L && licensePack == null) {
                Object[] args = ReflectionHelper.indexArgs(3);
                Method method = ReflectionHelper.findMethod(-2627717437179253074L, seed);
                method.invoke(null, args);
            }
            return licensePack;
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBAccountInfoService.LicenseeType fetchLicenseeType(@NotNull long seed, @NotNull RemoteModelProxy proxy) {
        try {
            long companyKey = seed ^ 0x89ceb9436d4L;
            int companyHigh = (int) (companyKey >>> 48);
            int companyMiddle = (int) (companyKey << 16 >>> 32);
            int companyLow = (int) (companyKey << 48 >>> 48);
            long individualKey = seed ^ 0x7272d8546b97L;
            long secondIndividualKey = seed ^ 0x1c27e9a517caL;
            long studentKey = seed ^ 0x7be93d034f7L;
            long classroomKey = seed ^ 0x7d186f16c928L;
            boolean guardSet = isGuard();
            if (!guardSet && proxy == null) {
                Object[] args = ReflectionHelper.indexArgs(4);
                Method method = ReflectionHelper.findMethod(1561070414445568140L, seed);
                method.invoke(null, args);
            }
            JBAccountInfoService.LicenseeType licenseeType;
            resolve:
            {
                Object[] args = ReflectionHelper.splitArgs((short) companyHigh, companyMiddle, (char) companyLow);
                Method method = ReflectionHelper.findMethod(1559383427658793784L, seed);
                boolean matches = (Boolean) method.invoke(proxy, args);
                if (seed >= 0L && !guardSet) {
                    if (matches) {
                        licenseeType = JBAccountInfoService.LicenseeType.COMPANY;
                        break resolve;
                    }
                    Object[] args1 = ReflectionHelper.args(individualKey);
                    Method method1 = ReflectionHelper.findMethod(1559459966380087853L, seed);
                    matches = (Boolean) method1.invoke(proxy, args1);
                }
                if (seed > 0L && !guardSet && !matches) {
                    Object[] args2 = ReflectionHelper.args(secondIndividualKey);
                    Method method2 = ReflectionHelper.findMethod(1559555348522270967L, seed);
                    matches = (Boolean) method2.invoke(proxy, args2);
                }
                if (seed >= 0L && !guardSet) {
                    if (matches) {
                        licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
                        break resolve;
                    }
                    Object[] args3 = ReflectionHelper.args(studentKey);
                    Method method3 = ReflectionHelper.findMethod(1559623612460371681L, seed);
                    matches = (Boolean) method3.invoke(proxy, args3);
                }
                if (!guardSet) {
                    if (matches) {
                        licenseeType = JBAccountInfoService.LicenseeType.STUDENT;
                        break resolve;
                    }
                    Object[] args4 = ReflectionHelper.args(classroomKey);
                    Method method4 = ReflectionHelper.findMethod(1559714939900446484L, seed);
                    matches = (Boolean) method4.invoke(proxy, args4);
                }
                if (matches) {
                    licenseeType = JBAccountInfoService.LicenseeType.CLASSROOM;
                    if (seed <= 0L || !guardSet) {
                        break resolve;
                    }
                }
                licenseeType = JBAccountInfoService.LicenseeType.UNKNOWN;
            }
            if (seed >= 0L && licenseeType == null) {
                Object[] args = ReflectionHelper.indexArgs(5);
                Method method = ReflectionHelper.findMethod(1561070414445568140L, seed);
                method.invoke(null, args);
            }
            return licenseeType;
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBAccountInfoService.LicenseKind fetchLicenseKind(@NotNull long seed, @NotNull RemoteModelProxy proxy) {
        try {
            long holderKey = seed ^ 0x6067e1aed9fL;
            long valueKey = seed ^ 0x49be376f9d84L;
            boolean guardSet = isGuard();
            if (!guardSet && proxy == null) {
                Object[] args = ReflectionHelper.indexArgs(6);
                Method method = ReflectionHelper.findMethod(-6429324116863626272L, seed);
                method.invoke(null, args);
            }
            String text;
            if (guardSet || proxy instanceof ExtendedHandle) {
                ExtendedHandle extendedHandle = (ExtendedHandle) proxy;
                Object[] args = ReflectionHelper.args(holderKey);
                Method method = ReflectionHelper.findMethod(-6621959424277875736L, seed);
                Object holder = method.invoke(extendedHandle, args);
                Object[] args1 = ReflectionHelper.checkerArgs(valueKey, new Checker());
                Method method1 = ReflectionHelper.findMethod(-6621739100906679594L, seed);
                Object value = method1.invoke(holder, args1);
                text = String.valueOf(value);
            } else {
                text = "";
            }
            // The kind is chosen by the prefix of the resolved text.
            boolean matches = text.startsWith(decodeString(1183037820 - 32047, -1183037820 - -(char) -21835, (int) seed));
            if (seed >= 0L && !guardSet) {
                if (matches) {
                    JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.TRIAL;
                    if (licenseKind != null) {
                        return licenseKind;
                    }
                    Object[] args = ReflectionHelper.indexArgs(7);
                    Method method = ReflectionHelper.findMethod(-6429324116863626272L, seed);
                    method.invoke(null, args);
                    return licenseKind;
                }
                matches = text.startsWith(decodeString(1183037820 - 32048, 1183037820 - 31674, (int) seed));
            }
            if (matches) {
                JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.FREE;
                if (licenseKind != null) {
                    return licenseKind;
                }
                Object[] args = ReflectionHelper.indexArgs(8);
                Method method = ReflectionHelper.findMethod(-6429324116863626272L, seed);
                method.invoke(null, args);
                return licenseKind;
            }
            JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.STANDARD;
            if (seed >= 0L && licenseKind == null) {
                Object[] args = ReflectionHelper.indexArgs(9);
                Method method = ReflectionHelper.findMethod(-6429324116863626272L, seed);
                method.invoke(null, args);
            }
            return licenseKind;
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long seed) throws IOException {
        try {
            long firstKey = seed ^ 0x3f626807a169L;
            long secondKey = seed ^ 0x5c29981f6fc4L;
            long thirdKey = seed ^ 0x136d40273e32L;
            long sourceKey = seed ^ 0x537095c7fdf9L;
            int sourceHigh = (int) (sourceKey >>> 48);
            int sourceMiddle = (int) (sourceKey << 16 >>> 32);
            int sourceLow = (int) (sourceKey << 48 >>> 48);
            long providersKey = seed ^ 0x4585427ff575L;
            Object[] args = ReflectionHelper.args(firstKey);
            Method method = ReflectionHelper.findMethod(-1766272639413828397L, seed);
            String first = (String) method.invoke(null, args);
            Object[] args1 = ReflectionHelper.args(secondKey);
            Method method1 = ReflectionHelper.findMethod(-1823511746004149561L, seed);
            String second = (String) method1.invoke(null, args1);
            Object[] args2 = ReflectionHelper.args(thirdKey);
            Method method2 = ReflectionHelper.findMethod(-1783332602039293456L, seed);
            String third = (String) method2.invoke(null, args2);
            Object[] args3 = ReflectionHelper.splitArgs((short) sourceHigh, sourceMiddle, (char) sourceLow);
            Method method3 = ReflectionHelper.findMethod(-1852510309558212376L, seed);
            Object source = method3.invoke(null, args3);
            Object[] args4 = ReflectionHelper.args(providersKey);
            Method method4 = ReflectionHelper.findMethod(-1746727330519841367L, seed);
            List list = (List) method4.invoke(source, args4);
            List providers = ContainerUtil.map(list, item -> fetchOAuthProvider((ConfigEntry) item));
            return new JBAccountInfoService.JbaServiceConfiguration(first, second, third, providers);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBAccountInfoService.JbaOAuthProvider fetchOAuthProvider(@NotNull ConfigEntry configEntry) {
        try {
            long seed = 76182113556847L;
            long firstKey = seed ^ 0x371c1319ed54L;
            long secondKey = seed ^ 0x1860349124d3L;
            int secondHigh = (int) (secondKey >>> 48);
            int secondMiddle = (int) (secondKey << 16 >>> 32);
            int secondLow = (int) (secondKey << 48 >>> 48);
            long thirdKey = seed ^ 0x2b882da0bd65L;
            long fourthKey = seed ^ 0x22b7cd9aba3L;
            int fourthHigh = (int) (fourthKey >>> 48);
            int fourthMiddle = (int) (fourthKey << 16 >>> 32);
            int fourthLow = (int) (fourthKey << 48 >>> 48);
            boolean guardSet = isGuard();
            if (!guardSet && configEntry == null) {
                Object[] args = ReflectionHelper.indexArgs(10);
                Method method = ReflectionHelper.findMethod(1930171800341213167L, seed);
                method.invoke(null, args);
            }
            Object[] args = ReflectionHelper.args(firstKey);
            Method method = ReflectionHelper.findMethod(1901234255604240422L, seed);
            String first = (String) method.invoke(configEntry, args);
            Object[] args1 = ReflectionHelper.splitArgs((short) secondHigh, secondMiddle, (char) secondLow);
            Method method1 = ReflectionHelper.findMethod(1942796657419082235L, seed);
            String second = (String) method1.invoke(configEntry, args1);
            Object[] args2 = ReflectionHelper.args(thirdKey);
            Method method2 = ReflectionHelper.findMethod(1942933475241428740L, seed);
            String third = (String) method2.invoke(configEntry, args2);
            Object[] args3 = ReflectionHelper.splitArgs((short) fourthHigh, fourthMiddle, (char) fourthLow);
            Method method3 = ReflectionHelper.findMethod(1942985561000307706L, seed);
            String fourth = (String) method3.invoke(configEntry, args3);
            return new JBAccountInfoService.JbaOAuthProvider(first, second, third, fourth);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static String fetchStringProperty(long seed) {
        try {
            long key = seed ^ 0x5649f864b27L;
            try {
                Object[] args = ReflectionHelper.args(key);
                Method method = ReflectionHelper.findMethod(-2775279632789216644L, seed);
                try {
                    return (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException ioexception) {
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void notifyAuthStateChanged(@Nullable JBAccountInfoService.JBAData jba, long seed) {
        try {
            boolean enabled = isEnabled();
            Application application = ApplicationManager.getApplication();
            Object listener = application;
            if (enabled) {
                if (application == null) {
                    return;
                }
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.findMethod(6516970467928957362L, seed);
                MessageBus bus = (MessageBus) method.invoke(application, args);
                listener = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
            }
            ((JBAccountInfoService.AuthStateListener) listener).authStateChanged(jba);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static AgreementService fetchJbaService(long seed) {
        try {
            long checkKey = seed ^ 0x15b8a98c278cL;
            long serviceKey = seed ^ 0xc5f9f279d08L;
            Object[] args = ReflectionHelper.args(checkKey);
            Method method = ReflectionHelper.findMethod(-8671462528704284067L, seed);
            boolean available = (Boolean) method.invoke(null, args);
            if (!available) {
                throw new IllegalStateException(decodeString(-137754570 - -5923, -137754570 - -6856, (int) seed));
            }
            Object[] args1 = ReflectionHelper.args(serviceKey);
            Method method1 = ReflectionHelper.findMethod(-8718040478629580540L, seed);
            AgreementService agreementService = (AgreementService) method1.invoke(null, args1);
            if (seed > 0L && agreementService == null) {
                Object[] args2 = ReflectionHelper.indexArgs(11);
                Method method2 = ReflectionHelper.findMethod(-8804463285644234506L, seed);
                method2.invoke(null, args2);
            }
            return agreementService;
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void requireIdentifier(@NotNull long seed, @NotNull String string) {
        try {
            boolean guardSet = isGuard();
            if (!guardSet && string == null) {
                Object[] args = ReflectionHelper.indexArgs(12);
                Method method = ReflectionHelper.findMethod(676160891119631428L, seed);
                method.invoke(null, args);
            }
            char[] chars = string.toCharArray();
            int index = 0;
            while (index < chars.length) {
                char c = chars[index];
                if (seed >= 0L && !guardSet) {
                    if (c != '_' && !Character.isLetterOrDigit(c)) {
                        throw new IllegalArgumentException(decodeString(-1530111180 - -14518, -1530111180 - -32319,
                                (int) seed) + string);
                    }
                    index++;
                }
                if (guardSet) {
                    break;
                }
            }
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static JBAccountInfoService.JbaLicense toJbaLicense(RemoteModelProxy licenseData) {
        try {
            long seed = 137587749072554L;
            Object[] args = ReflectionHelper.licenseArgs(licenseData, seed ^ 0x6cd4716943feL);
            Method method = ReflectionHelper.findMethod(-5979716023015966667L, seed);
            return (JBAccountInfoService.JbaLicense) method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Formats and throws the exception for the given check index.
    private static void reportError(int index) {
        long seed = 75764836398236L;
        boolean guardSet = isGuard();
        String format;
        switch (index) {
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
                format = decodeString(-1613209560 + -(char) -3468, -1613340630 - -(char) -15294, (int) seed);
                break;
            default:
                format = decodeString(-1613209560 + -(char) -3469, 1613209560 + (char) -6877, (int) seed);
                break;
        }
        int size;
        if (guardSet) {
            size = index;
        } else {
            switch (index) {
                case 3:
                case 5:
                case 7:
                case 8:
                case 9:
                case 11:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] objects = new Object[size];
        if (!guardSet) {
            switch (index) {
                case 1:
                case 2:
                case 4:
                case 6:
                    objects[0] = decodeString(-1613209560 + -(char) -3470, -1613340630 - -(char) -7961, (int) seed);
                    break;
                case 3:
                case 5:
                case 7:
                case 8:
                case 9:
                case 11:
                    objects[0] = decodeString(-1613209560 + -(char) -3473, 1613340630 - (char) -2015, (int) seed);
                    break;
                case 10:
                    objects[0] = decodeString(-1613209560 + -(char) -3472, 1613209560 + (char) -3507, (int) seed);
                    break;
                case 12:
                    objects[0] = decodeString(-1613209560 + -(char) -3475, -1613340630 - -(char) -2996, (int) seed);
                    break;
                default:
                    objects[0] = decodeString(-1613209560 + -(char) -3471, 1613340630 - (char) -7041, (int) seed);
                    break;
            }
        }
        // With the guard set, each branch falls through to the following ones.
        switch (index) {
            default:
                objects[1] = decodeString(-1613209560 + -(char) -3474, -1613209560 + -(char) -3145, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 3:
                objects[1] = decodeString(-1613209560 + -(char) -3477, 1613340630 - (char) -22625, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 5:
                objects[1] = decodeString(-1613209560 + -(char) -3476, 1613340630 - (char) -6989, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 7:
            case 8:
            case 9:
                objects[1] = decodeString(-1613209560 + -(char) -3479, 1613209560 + (char) -7696, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 11:
                objects[1] = decodeString(-1613209560 + -(char) -3478, 1613209560 + (char) -4617, (int) seed);
        }
        switch (index) {
            default:
                objects[2] = decodeString(-1613209560 + -(char) -3449, 1613340630 - (char) -4624, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 1:
                objects[2] = decodeString(-1613209560 + -(char) -3448, -1613340630 - -(char) -10502, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 2:
                objects[2] = decodeString(-1613209560 + -(char) -3451, -1613340630 - -(char) -13597, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
                if (!guardSet) {
                    break;
                }
            case 4:
                objects[2] = decodeString(-1613209560 + -(char) -3450, 1613340630 - (char) -1167, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 6:
                objects[2] = decodeString(-1613209560 + -(char) -3453, -1613209560 + -(char) -8037, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 10:
                objects[2] = decodeString(-1613209560 + -(char) -3452, -1613340630 - -(char) -17640, (int) seed);
                if (!guardSet) {
                    break;
                }
            case 12:
                objects[2] = decodeString(-1613209560 + -(char) -3455, 1613340630 - (char) -19701, (int) seed);
        }
        String message = String.format(format, objects);
        RuntimeException exception;
        switch (index) {
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    public static void setGuard(boolean bool) {
        guard = bool;
    }

    public static boolean isGuard() {
        return guard;
    }

    public static boolean isEnabled() {
        boolean guardSet = isGuard();
        if (!guardSet) {
            return true;
        }
        return false;
    }

    private static String decodeString(int indexKey, int charKey, int seed) {
        int index = (indexKey ^ seed ^ 0xffff992d) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] cs = encodedStrings[index].toCharArray();
            int i;
            switch (cs[0] & 0xff) {
                case 0:
                    i = 141;
                    break;
                case 1:
                    i = 184;
                    break;
                case 2:
                    i = 8;
                    break;
                case 3:
                    i = 231;
                    break;
                case 4:
                    i = 164;
                    break;
                case 5:
                    i = 226;
                    break;
                case 6:
                    i = 131;
                    break;
                case 7:
                    i = 180;
                    break;
                case 8:
                    i = 112;
                    break;
                case 9:
                    i = 241;
                    break;
                case 10:
                    i = 55;
                    break;
                case 11:
                    i = 24;
                    break;
                case 12:
                    i = 79;
                    break;
                case 13:
                    i = 4;
                    break;
                case 14:
                    i = 76;
                    break;
                case 15:
                    i = 100;
                    break;
                case 16:
                    i = 116;
                    break;
                case 17:
                    i = 74;
                    break;
                case 18:
                    i = 236;
                    break;
                case 19:
                    i = 195;
                    break;
                case 20:
                    i = 139;
                    break;
                case 21:
                    i = 149;
                    break;
                case 22:
                    i = 82;
                    break;
                case 23:
                    i = 18;
                    break;
                case 24:
                    i = 232;
                    break;
                case 25:
                    i = 151;
                    break;
                case 26:
                    i = 223;
                    break;
                case 27:
                    i = 158;
                    break;
                case 28:
                    i = 86;
                    break;
                case 29:
                    i = 124;
                    break;
                case 30:
                    i = 75;
                    break;
                case 31:
                    i = 242;
                    break;
                case 32:
                    i = 155;
                    break;
                case 33:
                    i = 47;
                    break;
                case 34:
                    i = 121;
                    break;
                case 35:
                    i = 254;
                    break;
                case 36:
                    i = 216;
                    break;
                case 37:
                    i = 160;
                    break;
                case 38:
                    i = 183;
                    break;
                case 39:
                    i = 190;
                    break;
                case 40:
                    i = 88;
                    break;
                case 41:
                    i = 114;
                    break;
                case 42:
                    i = 178;
                    break;
                case 43:
                    i = 71;
                    break;
                case 44:
                    i = 243;
                    break;
                case 45:
                    i = 175;
                    break;
                case 46:
                    i = 113;
                    break;
                case 47:
                    i = 11;
                    break;
                case 48:
                    i = 91;
                    break;
                case 49:
                    i = 50;
                    break;
                case 50:
                    i = 156;
                    break;
                case 51:
                    i = 140;
                    break;
                case 52:
                    i = 166;
                    break;
                case 53:
                    i = 165;
                    break;
                case 54:
                    i = 218;
                    break;
                case 55:
                    i = 38;
                    break;
                case 56:
                    i = 62;
                    break;
                case 57:
                    i = 198;
                    break;
                case 58:
                    i = 137;
                    break;
                case 59:
                    i = 203;
                    break;
                case 60:
                    i = 171;
                    break;
                case 61:
                    i = 69;
                    break;
                case 62:
                    i = 248;
                    break;
                case 63:
                    i = 83;
                    break;
                case 64:
                    i = 118;
                    break;
                case 65:
                    i = 204;
                    break;
                case 66:
                    i = 78;
                    break;
                case 67:
                    i = 126;
                    break;
                case 68:
                    i = 28;
                    break;
                case 69:
                    i = 238;
                    break;
                case 70:
                    i = 222;
                    break;
                case 71:
                    i = 9;
                    break;
                case 72:
                    i = 15;
                    break;
                case 73:
                    i = 187;
                    break;
                case 74:
                    i = 6;
                    break;
                case 75:
                    i = 84;
                    break;
                case 76:
                    i = 29;
                    break;
                case 77:
                    i = 176;
                    break;
                case 78:
                    i = 147;
                    break;
                case 79:
                    i = 35;
                    break;
                case 80:
                    i = 42;
                    break;
                case 81:
                    i = 43;
                    break;
                case 82:
                    i = 46;
                    break;
                case 83:
                    i = 106;
                    break;
                case 84:
                    i = 64;
                    break;
                case 85:
                    i = 252;
                    break;
                case 86:
                    i = 32;
                    break;
                case 87:
                    i = 54;
                    break;
                case 88:
                    i = 127;
                    break;
                case 89:
                    i = 103;
                    break;
                case 90:
                    i = 68;
                    break;
                case 91:
                    i = 67;
                    break;
                case 92:
                    i = 169;
                    break;
                case 93:
                    i = 219;
                    break;
                case 94:
                    i = 152;
                    break;
                case 95:
                    i = 188;
                    break;
                case 96:
                    i = 5;
                    break;
                case 97:
                    i = 251;
                    break;
                case 98:
                    i = 179;
                    break;
                case 99:
                    i = 16;
                    break;
                case 100:
                    i = 39;
                    break;
                case 101:
                    i = 85;
                    break;
                case 102:
                    i = 174;
                    break;
                case 103:
                    i = 40;
                    break;
                case 104:
                    i = 108;
                    break;
                case 105:
                    i = 44;
                    break;
                case 106:
                    i = 73;
                    break;
                case 107:
                    i = 34;
                    break;
                case 108:
                    i = 119;
                    break;
                case 109:
                    i = 115;
                    break;
                case 110:
                    i = 102;
                    break;
                case 111:
                    i = 57;
                    break;
                case 112:
                    i = 211;
                    break;
                case 113:
                    i = 205;
                    break;
                case 114:
                    i = 249;
                    break;
                case 115:
                    i = 154;
                    break;
                case 116:
                    i = 146;
                    break;
                case 117:
                    i = 33;
                    break;
                case 118:
                    i = 111;
                    break;
                case 119:
                    i = 235;
                    break;
                case 120:
                    i = 177;
                    break;
                case 121:
                    i = 122;
                    break;
                case 122:
                    i = 162;
                    break;
                case 123:
                    i = 217;
                    break;
                case 124:
                    i = 157;
                    break;
                case 125:
                    i = 245;
                    break;
                case 126:
                    i = 181;
                    break;
                case 127:
                    i = 66;
                    break;
                case 128:
                    i = 221;
                    break;
                case 129:
                    i = 63;
                    break;
                case 130:
                    i = 31;
                    break;
                case 131:
                    i = 212;
                    break;
                case 132:
                    i = 214;
                    break;
                case 133:
                    i = 233;
                    break;
                case 134:
                    i = 150;
                    break;
                case 135:
                    i = 213;
                    break;
                case 136:
                    i = 130;
                    break;
                case 137:
                    i = 2;
                    break;
                case 138:
                    i = 227;
                    break;
                case 139:
                    i = 237;
                    break;
                case 140:
                    i = 145;
                    break;
                case 141:
                    i = 13;
                    break;
                case 142:
                    i = 14;
                    break;
                case 143:
                    i = 87;
                    break;
                case 144:
                    i = 194;
                    break;
                case 145:
                    i = 93;
                    break;
                case 146:
                    i = 250;
                    break;
                case 147:
                    i = 56;
                    break;
                case 148:
                    i = 196;
                    break;
                case 149:
                    i = 199;
                    break;
                case 150:
                    i = 65;
                    break;
                case 151:
                    i = 253;
                    break;
                case 152:
                    i = 58;
                    break;
                case 153:
                    i = 105;
                    break;
                case 154:
                    i = 193;
                    break;
                case 155:
                    i = 45;
                    break;
                case 156:
                    i = 89;
                    break;
                case 157:
                    i = 142;
                    break;
                case 158:
                    i = 172;
                    break;
                case 159:
                    i = 167;
                    break;
                case 160:
                    i = 52;
                    break;
                case 161:
                    i = 98;
                    break;
                case 162:
                    i = 230;
                    break;
                case 163:
                    i = 255;
                    break;
                case 164:
                    i = 189;
                    break;
                case 165:
                    i = 41;
                    break;
                case 166:
                    i = 26;
                    break;
                case 167:
                    i = 209;
                    break;
                case 168:
                    i = 228;
                    break;
                case 169:
                    i = 220;
                    break;
                case 170:
                    i = 240;
                    break;
                case 171:
                    i = 109;
                    break;
                case 172:
                    i = 90;
                    break;
                case 173:
                    i = 143;
                    break;
                case 174:
                    i = 22;
                    break;
                case 175:
                    i = 197;
                    break;
                case 176:
                    i = 101;
                    break;
                case 177:
                    i = 81;
                    break;
                case 178:
                    i = 12;
                    break;
                case 179:
                    i = 23;
                    break;
                case 180:
                    i = 186;
                    break;
                case 181:
                    i = 202;
                    break;
                case 182:
                    i = 173;
                    break;
                case 183:
                    i = 136;
                    break;
                case 184:
                    i = 94;
                    break;
                case 185:
                    i = 120;
                    break;
                case 186:
                    i = 168;
                    break;
                case 187:
                    i = 159;
                    break;
                case 188:
                    i = 36;
                    break;
                case 189:
                    i = 192;
                    break;
                case 190:
                    i = 215;
                    break;
                case 191:
                    i = 134;
                    break;
                case 192:
                    i = 51;
                    break;
                case 193:
                    i = 132;
                    break;
                case 194:
                    i = 185;
                    break;
                case 195:
                    i = 77;
                    break;
                case 196:
                    i = 170;
                    break;
                case 197:
                    i = 27;
                    break;
                case 198:
                    i = 125;
                    break;
                case 199:
                    i = 1;
                    break;
                case 200:
                    i = 25;
                    break;
                case 201:
                    i = 144;
                    break;
                case 202:
                    i = 123;
                    break;
                case 203:
                    i = 246;
                    break;
                case 204:
                    i = 92;
                    break;
                case 205:
                    i = 206;
                    break;
                case 206:
                    i = 224;
                    break;
                case 207:
                    i = 95;
                    break;
                case 208:
                    i = 153;
                    break;
                case 209:
                    i = 148;
                    break;
                case 210:
                    i = 7;
                    break;
                case 211:
                    i = 20;
                    break;
                case 212:
                    i = 48;
                    break;
                case 213:
                    i = 53;
                    break;
                case 214:
                    i = 129;
                    break;
                case 215:
                    i = 97;
                    break;
                case 216:
                    i = 244;
                    break;
                case 217:
                    i = 200;
                    break;
                case 218:
                    i = 191;
                    break;
                case 219:
                    i = 138;
                    break;
                case 220:
                    i = 234;
                    break;
                case 221:
                    i = 201;
                    break;
                case 222:
                    i = 21;
                    break;
                case 223:
                    i = 208;
                    break;
                case 224:
                    i = 0;
                    break;
                case 225:
                    i = 229;
                    break;
                case 226:
                    i = 163;
                    break;
                case 227:
                    i = 107;
                    break;
                case 228:
                    i = 133;
                    break;
                case 229:
                    i = 37;
                    break;
                case 230:
                    i = 128;
                    break;
                case 231:
                    i = 239;
                    break;
                case 232:
                    i = 61;
                    break;
                case 233:
                    i = 96;
                    break;
                case 234:
                    i = 104;
                    break;
                case 235:
                    i = 182;
                    break;
                case 236:
                    i = 30;
                    break;
                case 237:
                    i = 135;
                    break;
                case 238:
                    i = 3;
                    break;
                case 239:
                    i = 49;
                    break;
                case 240:
                    i = 80;
                    break;
                case 241:
                    i = 117;
                    break;
                case 242:
                    i = 99;
                    break;
                case 243:
                    i = 161;
                    break;
                case 244:
                    i = 17;
                    break;
                case 245:
                    i = 72;
                    break;
                case 246:
                    i = 110;
                    break;
                case 247:
                    i = 10;
                    break;
                case 248:
                    i = 70;
                    break;
                case 249:
                    i = 19;
                    break;
                case 250:
                    i = 225;
                    break;
                case 251:
                    i = 207;
                    break;
                case 252:
                    i = 247;
                    break;
                case 253:
                    i = 59;
                    break;
                case 254:
                    i = 210;
                    break;
                default:
                    i = 60;
                    break;
            }
            int mixed = charKey ^ seed;
            int evenKey = (mixed & 0xff) - i;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - i;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int j = 0; j < cs.length; j++) {
                if (j % 2 == 0) {
                    cs[j] = (char) (cs[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[j]) & 0xff;
                } else {
                    cs[j] = (char) (cs[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[j]) & 0xff;
                }
            }
            decodedStrings[index] = new String(cs).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
