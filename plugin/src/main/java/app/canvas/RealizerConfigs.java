/*
 * Keeps named sets of realizer implementations, each keyed by one of seventeen class objects, and
 * assigns them to MutablePortState nodes. addConfig builds a RealizerConfig from a map of class to
 * implementation, getConfig reads one implementation back by name and class, and setConfig or
 * setCustomConfig assign a config to a node and refresh it. Class objects are resolved by name on
 * first use and cached in static fields of MutablePortState, which getConfig and createConfig
 * share, so both use the same keys.
 */
package app.canvas;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigs
{
    /**
     * Named DEFAULT but never stored in configMap, so it can be reached only through
     * getDefaultConfig and not by name.
     */
    private final RealizerConfig defaultConfig;
    /**
     * Maps each config name to its RealizerConfig; it has package access, so other classes in the
     * package can read or change it directly.
     */
    Map configMap;
    /**
     * Read-only live view of the map's keys: names added or removed later show up in it, but
     * callers cannot change the map through it.
     */
    Set configNames;
    
    public RealizerConfigs()
    {
        defaultConfig = new RealizerConfig("DEFAULT");
        configMap = new HashMap();
        configNames = Collections.unmodifiableSet(configMap.keySet());
    }
    
    /**
     * Returns a new empty map on each call, for the caller to fill with class-to-implementation
     * entries before calling addConfig.
     */
    public Map newMap() {
        return new HashMap();
    }

    public void addConfig(String name, Map impls) 
    {
        // A name already present is replaced by a new config object; nodes that hold the old
        // object keep it until setConfig is called again.
        configMap.put(name, createConfig(name, impls));
    }    

    /**
     * Returns null both for an unknown name and for a class that is none of the seventeen keys.
     * Classes are compared by identity, so a subclass does not match. A key that was missing from
     * the map given to addConfig also yields null, since the field keeps what the map held.
     */
    public Object getConfig(String name, Class forType) 
    {
        final RealizerConfig conf = (RealizerConfig) configMap.get(name);
        if (conf != null) 
        {
            // Each test loads its class by name on first use and caches it, so later calls compare
            // against the same Class object that createConfig used as a map key.
            if (forType == (MutablePortState.g2Class == null 
                    ? MutablePortState.g2Class = MutablePortState.classForName("b.Q.g2") 
                    : MutablePortState.g2Class)) 
            {
                return conf.g2Impl;
            }
            else if (forType == (MutablePortState.ruClass == null 
                    ? MutablePortState.ruClass = MutablePortState.classForName("b.Q.Ru") 
                    : MutablePortState.ruClass)) 
            {
                return conf.ruImpl;
            }
            else if (forType == (MutablePortState.fClass == null 
                    ? MutablePortState.fClass = MutablePortState.classForName("b.Q.F") 
                    : MutablePortState.fClass)) 
            {
                return conf.fImpl;
            }
            else if (forType == (MutablePortState.qwClass == null 
                    ? MutablePortState.qwClass = MutablePortState.classForName("b.Q.QW") 
                    : MutablePortState.qwClass)) 
            {
                return conf.qwImpl;
            }
            else if (forType == (MutablePortState.hoClass == null 
                    ? MutablePortState.hoClass = MutablePortState.classForName("b.Q.Ho") 
                    : MutablePortState.hoClass)) 
            {
                return conf.hoImpl;
            }
            else if (forType == (MutablePortState.w2Class == null 
                    ? MutablePortState.w2Class = MutablePortState.classForName("b.Q.w2") 
                    : MutablePortState.w2Class)) 
            {
                return conf.w2Impl;
            }
            else if (forType == (MutablePortState.cjClass == null 
                    ? MutablePortState.cjClass = MutablePortState.classForName("b.Q.cj") 
                    : MutablePortState.cjClass)) 
            {
                return conf.cjImpl;
            }
            else if (forType == (MutablePortState.gbClass == null 
                    ? MutablePortState.gbClass = MutablePortState.classForName("b.Q.gb") 
                    : MutablePortState.gbClass)) 
            {
                return conf.gbImpl;
            }
             else if (forType == (MutablePortState.y8Class == null 
                    ? MutablePortState.y8Class = MutablePortState.classForName("b.Q.y8") 
                    : MutablePortState.y8Class)) 
            {
                return conf.y8Impl;
            }
            else if (forType == (MutablePortState.gcClass == null 
                    ? MutablePortState.gcClass = MutablePortState.classForName("b.Q.gc") 
                    : MutablePortState.gcClass)) 
            {
                return conf.gcImpl;
            }            
            else if (forType == (MutablePortState.q7Class == null 
                    ? MutablePortState.q7Class = MutablePortState.classForName("b.Q.Q7") 
                    : MutablePortState.q7Class)) 
            {
                return conf.q7Impl;
            }            
            else if (forType == (MutablePortState.eClass == null 
                    ? MutablePortState.eClass = MutablePortState.classForName("b.Q.b.e") 
                    : MutablePortState.eClass)) 
            {
                return conf.eImpl;
            }            
            else if (forType == (MutablePortState.qfClass == null 
                    ? MutablePortState.qfClass = MutablePortState.classForName("b.Q.QF") 
                    : MutablePortState.qfClass)) 
            {
                return conf.qfImpl;
            }            
            else if (forType == (MutablePortState.cOClass == null 
                    ? MutablePortState.cOClass = MutablePortState.classForName("b.Q.cO") 
                    : MutablePortState.cOClass)) 
            {
                return conf.cOImpl;
            }            
            else if (forType == (MutablePortState.wClass == null 
                    ? MutablePortState.wClass = MutablePortState.classForName("b.Q.w") 
                    : MutablePortState.wClass)) 
            {
                return conf.wImpl;
            }            
            else if (forType == (MutablePortState.qpClass == null 
                    ? MutablePortState.qpClass = MutablePortState.classForName("b.Q.QP") 
                    : MutablePortState.qpClass)) 
            {
                return conf.qpImpl;
            }            
            else if (forType == (MutablePortState.wyClass == null 
                    ? MutablePortState.wyClass = MutablePortState.classForName("b.Q.wY") 
                    : MutablePortState.wyClass)) 
            {
                return conf.wYImpl;
            }            
            else 
            {
                return null;
            }
        }
        else {
            return null;
        }
    }
    
    /**
     * Has package access only and returns the same DEFAULT object each time.
     */
    RealizerConfig getDefaultConfig() {
        return defaultConfig;
    }
    
    /**
     * Unlike getConfig, an unknown name is an error here: the exception message quotes the name,
     * and nothing has been changed when it is thrown.
     */
    RealizerConfig requireConfig(String name) 
    {
        final RealizerConfig conf = (RealizerConfig) configMap.get(name);
        if (conf == null) 
        {
            throw new IllegalArgumentException(
                    "Given configuration for GenericNodeRealizer does not exist: "
                    +"\""+name+"\"");
        }
        return conf;
    }
    
    public void setConfig(MutablePortState node, String name) 
    {
        final RealizerConfig conf = requireConfig(name);
        // Compares config objects by identity. Assigning the name a node already uses does
        // nothing, while the same name after addConfig replaced its entry triggers a refresh.
        if (node.config != conf)
        {
            node.config = conf;
            refresh(node);
        }
    }
    
    /**
     * Returns the same view on every call.
     */
    public Set getConfigNames() {
        return configNames;
    }

    public void removeConfig(String name) {
        // Nodes already using this config keep it; only later lookups by this name fail, with
        // requireConfig throwing and getConfig returning null.
        configMap.remove(name);
    }

    /**
     * Requires node.config to be set. Runs the config's cO initializer on the node first, when one
     * is present, then updates the appearance and repaints, so the repaint reflects what the
     * initializer set.
     */
    static void refresh(MutablePortState node)
    {    
        final cO initializer = node.config.cOImpl;
        if (initializer != null) initializer.initialize(node);
        node.updateAppearance();
        node.repaint();
    }
    
    /**
     * Builds a config that is not put into configMap, so getConfig cannot find it by name; the
     * node is refreshed every time, with no identity check.
     */
    static void setCustomConfig(MutablePortState node, String name, Map impls)
    {
        node.config = createConfig(name, impls);
        refresh(node);
    }
    
    /**
     * Reads one entry per key class and casts it to its field type. A missing key leaves the field
     * null, a value of the wrong type throws ClassCastException, and entries under any other key
     * are ignored.
     */
    private static RealizerConfig createConfig(String name, Map impls) 
    {
        final RealizerConfig config = new RealizerConfig(name);        

        config.g2Impl = (g2) impls.get(MutablePortState.g2Class == null 
                ? MutablePortState.g2Class = MutablePortState.classForName("b.Q.g2") 
                : MutablePortState.g2Class);

        config.ruImpl = (Ru) impls.get(MutablePortState.ruClass == null 
                ? MutablePortState.ruClass = MutablePortState.classForName("b.Q.Ru") 
                : MutablePortState.ruClass);

        config.fImpl = (F) impls.get(MutablePortState.fClass == null 
                ? MutablePortState.fClass = MutablePortState.classForName("b.Q.F") 
                : MutablePortState.fClass);

        config.qwImpl = (QW) impls.get(MutablePortState.qwClass == null 
                ? MutablePortState.qwClass = MutablePortState.classForName("b.Q.QW") 
                : MutablePortState.qwClass);

        // The entries under the Ho and w2 classes are cast to ContainsTest and IntersectionTest,
        // so their values must implement those types.
        config.hoImpl = (ContainsTest) impls.get(MutablePortState.hoClass == null 
                ? MutablePortState.hoClass = MutablePortState.classForName("b.Q.Ho") 
                : MutablePortState.hoClass);

        config.w2Impl = (IntersectionTest) impls.get(MutablePortState.w2Class == null 
                ? MutablePortState.w2Class = MutablePortState.classForName("b.Q.w2") 
                : MutablePortState.w2Class);

        config.cjImpl= (cj) impls.get(MutablePortState.cjClass == null 
                ? MutablePortState.cjClass = MutablePortState.classForName("b.Q.cj") 
                : MutablePortState.cjClass);

        config.gbImpl= (gb) impls.get(MutablePortState.gbClass == null 
                ? MutablePortState.gbClass = MutablePortState.classForName("b.Q.gb") 
                : MutablePortState.gbClass);
        
        config.y8Impl= (y8) impls.get(MutablePortState.y8Class == null 
                ? MutablePortState.y8Class = MutablePortState.classForName("b.Q.y8") 
                : MutablePortState.y8Class);

        config.gcImpl= (gc) impls.get(MutablePortState.gcClass == null 
                ? MutablePortState.gcClass = MutablePortState.classForName("b.Q.gc") 
                : MutablePortState.gcClass);
        
        config.q7Impl= (Q7) impls.get(MutablePortState.q7Class == null 
                ? MutablePortState.q7Class = MutablePortState.classForName("b.Q.Q7") 
                : MutablePortState.q7Class);

        config.eImpl= (b.Q.b.e) impls.get(MutablePortState.eClass == null 
                ? MutablePortState.eClass = MutablePortState.classForName("b.Q.b.e") 
                : MutablePortState.eClass);
        
        config.qfImpl= (QF) impls.get(MutablePortState.qfClass == null 
                ? MutablePortState.qfClass = MutablePortState.classForName("b.Q.QF") 
                : MutablePortState.qfClass);
        
        // This cO entry is the initializer that refresh runs on a node.
        config.cOImpl= (cO) impls.get(MutablePortState.cOClass == null 
                ? MutablePortState.cOClass = MutablePortState.classForName("b.Q.cO") 
                : MutablePortState.cOClass);
        
        config.wImpl= (w) impls.get(MutablePortState.wClass == null 
                ? MutablePortState.wClass = MutablePortState.classForName("b.Q.w") 
                : MutablePortState.wClass);
        
        config.qpImpl= (QP) impls.get(MutablePortState.qpClass == null 
                ? MutablePortState.qpClass = MutablePortState.classForName("b.Q.QP") 
                : MutablePortState.qpClass);
        
        config.wYImpl= (wY) impls.get(MutablePortState.wyClass == null 
                ? MutablePortState.wyClass = MutablePortState.classForName("b.Q.wY") 
                : MutablePortState.wyClass);
        
        return config;
    }    
}
