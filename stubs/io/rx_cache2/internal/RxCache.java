// Stand-in for RxCache 2 (not served by the registry): a proxy over a providers interface that runs the loader Observable and keeps its result on disk as JSON per provider and key.
package io.rx_cache2.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Expirable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;
import io.rx_cache2.Reply;
import io.victoralbertos.jolyglot.GsonSpeaker;

public final class RxCache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String RECORD_SUFFIX = ".json";

    private final File cacheDirectory;
    private final GsonSpeaker jolyglot;
    private final long maxBytes;

    private RxCache(File cacheDirectory, GsonSpeaker jolyglot, Integer maxMBPersistenceCache) {
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
        this.maxBytes = maxMBPersistenceCache == null ? 100L * 1024 * 1024 : maxMBPersistenceCache * 1024L * 1024L;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                new ProvidersHandler());
    }

    private final class ProvidersHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "RxCache proxy for " + method.getDeclaringClass().getName();
                }
            }
            return provide(method, args == null ? new Object[0] : args);
        }
    }

    private Observable<Object> provide(Method method, Object[] args) {
        Observable<?> loader = null;
        String key = "";
        String group = "";
        EvictProvider evictProvider = null;
        for (Object arg : args) {
            if (arg instanceof Observable && loader == null) {
                loader = (Observable<?>) arg;
            } else if (arg instanceof DynamicKeyGroup) {
                key = String.valueOf(((DynamicKeyGroup) arg).getDynamicKey());
                group = String.valueOf(((DynamicKeyGroup) arg).getGroup());
            } else if (arg instanceof DynamicKey) {
                key = String.valueOf(((DynamicKey) arg).getDynamicKey());
            } else if (arg instanceof EvictProvider) {
                evictProvider = (EvictProvider) arg;
            }
        }
        if (loader == null) {
            return Observable.error(new IllegalArgumentException(
                    method.getName() + " needs an Observable loader as an argument"));
        }

        ProviderKey providerKey = method.getAnnotation(ProviderKey.class);
        String provider = providerKey != null ? providerKey.value() : method.getName();
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long lifeTimeMillis = lifeCache != null ? lifeCache.timeUnit().toMillis(lifeCache.duration()) : 0;
        Expirable expirable = method.getAnnotation(Expirable.class);
        boolean isExpirable = expirable == null || expirable.value();

        Type observed = observedType(method);
        boolean detailed = observed instanceof ParameterizedType
                && ((ParameterizedType) observed).getRawType() == Reply.class;
        Type dataType = detailed ? ((ParameterizedType) observed).getActualTypeArguments()[0] : observed;

        final Observable<?> source = loader;
        final String dynamicKey = key;
        final String dynamicGroup = group;
        final EvictProvider evict = evictProvider;
        return Observable.defer(() -> {
            if (evict != null && evict.evict()) {
                evict(provider, dynamicKey, dynamicGroup, evict);
            }
            // Records are read from disk on every call; RxCache itself keeps a memory layer in
            // front of the disk.
            Object cached = read(provider, dynamicKey, dynamicGroup, dataType);
            if (cached != null) {
                // This Reply carries only the data; RxCache's own Reply also reports whether the
                // data came from memory, disk or the loader.
                return Observable.just(detailed ? new Reply<>(cached) : cached);
            }
            return source.map(data -> {
                write(provider, dynamicKey, dynamicGroup, data, lifeTimeMillis, isExpirable);
                return detailed ? new Reply<>(data) : data;
            });
        });
    }

    /**
     * The T of the method's declared Observable<T>, or Object when it is not declared.
     */
    private static Type observedType(Method method) {
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType) {
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private synchronized void evict(String provider, String key, String group, EvictProvider evict) {
        File[] files = providerDirectory(provider).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (evict instanceof EvictDynamicKeyGroup) {
                if (file.equals(recordFile(provider, key, group))) {
                    file.delete();
                }
            } else if (evict instanceof EvictDynamicKey) {
                Record record = readRecord(file);
                if (record == null || key.equals(record.key)) {
                    file.delete();
                }
            } else {
                file.delete();
            }
        }
    }

    private synchronized Object read(String provider, String key, String group, Type dataType) {
        File file = recordFile(provider, key, group);
        if (!file.isFile()) {
            return null;
        }
        Record record = readRecord(file);
        if (record == null || record.data == null) {
            file.delete();
            return null;
        }
        if (record.lifeTimeMillis > 0
                && System.currentTimeMillis() - record.persistedAt > record.lifeTimeMillis) {
            file.delete();
            return null;
        }
        try {
            return jolyglot.fromJson(record.data, dataType);
        } catch (RuntimeException e) {
            file.delete();
            return null;
        }
    }

    private synchronized void write(String provider, String key, String group, Object data,
                                    long lifeTimeMillis, boolean expirable) {
        Record record = new Record();
        record.key = key;
        record.group = group;
        record.persistedAt = System.currentTimeMillis();
        record.lifeTimeMillis = lifeTimeMillis;
        record.expirable = expirable;
        record.data = jolyglot.toJson(data);
        File file = recordFile(provider, key, group);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(jolyglot.toJson(record).getBytes(UTF_8));
        } catch (IOException e) {
            file.delete();
            return;
        }
        trimToSize();
    }

    /**
     * Over the size limit, expirable records are dropped oldest first until the cache fits again.
     */
    private void trimToSize() {
        List<File> records = new ArrayList<>();
        long total = 0;
        File[] providers = cacheDirectory.listFiles();
        if (providers == null) {
            return;
        }
        for (File providerDir : providers) {
            File[] files = providerDir.listFiles();
            if (files == null) {
                continue;
            }
            records.addAll(Arrays.asList(files));
            for (File file : files) {
                total += file.length();
            }
        }
        if (total <= maxBytes) {
            return;
        }
        Collections.sort(records, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : records) {
            if (total <= maxBytes) {
                break;
            }
            Record record = readRecord(file);
            if (record == null || record.expirable) {
                total -= file.length();
                file.delete();
            }
        }
    }

    private Record readRecord(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return jolyglot.fromJson(new String(bytes, 0, read, UTF_8), Record.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private File providerDirectory(String provider) {
        return new File(cacheDirectory, encode(provider));
    }

    private File recordFile(String provider, String key, String group) {
        String name = encode(key) + "$" + encode(group);
        if (name.length() > 120) {
            name = sha1(key + "$" + group);
        }
        return new File(providerDirectory(provider), name + RECORD_SUFFIX);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Record {
        String key;
        String group;
        long persistedAt;
        long lifeTimeMillis;
        boolean expirable;
        String data;
    }

    public static final class Builder {
        private Integer maxMBPersistenceCache;

        public Builder setMaxMBPersistenceCache(Integer maxMgPersistenceCache) {
            this.maxMBPersistenceCache = maxMgPersistenceCache;
            return this;
        }

        public RxCache persistence(File cacheDirectory, GsonSpeaker jolyglot) {
            if (cacheDirectory == null) {
                throw new IllegalArgumentException("cacheDirectory can not be null");
            }
            cacheDirectory.mkdirs();
            if (!cacheDirectory.canWrite()) {
                throw new IllegalArgumentException("cacheDirectory " + cacheDirectory + " is not writable");
            }
            return new RxCache(cacheDirectory, jolyglot, maxMBPersistenceCache);
        }
    }
}
