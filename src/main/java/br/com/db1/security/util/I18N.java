package br.com.db1.security.util;

import br.com.db1.internationalization.DB1Bundle;

public class I18N {
    
    private static final String RESOURCE = "br.com.db1.security.resource.messages";
    
    /**
     * Obtem a internacionalização a partir do resource bundle
     * 
     * @param clsFrom Classe que será utilizado o prefixo
     * @param property Chave da mensagem
     * @return String formatada
     */
    public static String getMessage(Class<?> clsFrom, String property) {
        return DB1Bundle.getMessage(RESOURCE, clsFrom, property);
    }

    /**
     * Obtem a internacionalização a partir do resource bundle
     * 
     * @param objFrom Objeto cuja classe será utilizada como prefixo
     * @param property Chave da mensagem
     * @return String formatada
     */
    public static String getMessage(Object objFrom, String property) {
        return DB1Bundle.getMessage(RESOURCE, objFrom, property);
    }
    
    /**
     * Obtem a internacionalização a partir do resource bundle
     * 
     * @param property Chave da mensagem
     * @return String formatada
     */
    public static String getMessage(String property) {
        return DB1Bundle.getMessage(RESOURCE, property);
    }
}
