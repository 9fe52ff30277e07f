package com.branovik.todo.model;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of DingTalk's event callbacks, as DingTalk's callback protocol defines it.
 * <ul>
 * <li>AES key: Base64 of the 43-character aesKey plus "=", 32 bytes (AES-256, CBC); the IV is the
 * first 16 key bytes.</li>
 * <li>Plain text: 16 random bytes, the message length as 4 bytes big-endian, the message (UTF-8),
 * then the owner key (corpId, the app key or the suite key), padded PKCS#7-style to a multiple of
 * 32 bytes; the cipher text travels Base64-encoded.</li>
 * <li>Signature: SHA-1, as lower-case hex, of token, timestamp, nonce and cipher text sorted as
 * strings and joined.</li>
 * </ul>
 */
public class DingCallbackCrypto {

    private static final int AES_KEY_LENGTH = 43;
    private static final int RANDOM_LENGTH = 16;
    private static final int BLOCK_SIZE = 32;
    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final SecureRandom random = new SecureRandom();
    private final String token;
    private final byte[] aesKey;
    private final String ownerKey;

    /**
     * @param token          the token set on the callback subscription
     * @param encodingAesKey the 43-character aesKey set on the callback subscription
     * @param ownerKey       corpId, the app key or the suite key that owns the subscription
     */
    public DingCallbackCrypto(String token, String encodingAesKey, String ownerKey) throws DingTalkEncryptException {
        if (encodingAesKey == null || encodingAesKey.length() != AES_KEY_LENGTH) {
            throw new DingTalkEncryptException("钉钉回调加密密钥(aesKey)不合法，必须为43位");
        }
        try {
            this.aesKey = Base64.getDecoder().decode(encodingAesKey + "=");
        } catch (IllegalArgumentException e) {
            throw new DingTalkEncryptException("钉钉回调加密密钥(aesKey)不是有效的Base64编码", e);
        }
        this.token = token;
        this.ownerKey = ownerKey;
    }

    /**
     * Checks the signature of a callback and returns its decrypted message.
     *
     * @param msgSignature the signature query parameter
     * @param timestamp    the timestamp query parameter
     * @param nonce        the nonce query parameter
     * @param encrypt      the encrypt field of the body
     */
    public String getDecryptMsg(String msgSignature, String timestamp, String nonce, String encrypt)
            throws DingTalkEncryptException {
        String signature = getSignature(token, timestamp, nonce, encrypt);
        if (!signature.equals(msgSignature)) {
            throw new DingTalkEncryptException("钉钉回调签名校验失败");
        }
        return decrypt(encrypt);
    }

    /**
     * Encrypts and signs a reply, e.g. "success". Keys: msg_signature, encrypt, timeStamp, nonce.
     */
    public Map<String, String> getEncryptedMap(String plaintext) throws DingTalkEncryptException {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String nonce = randomNonce();
        String encrypt = encrypt(plaintext);
        Map<String, String> map = new HashMap<>();
        map.put("msg_signature", getSignature(token, timeStamp, nonce, encrypt));
        map.put("encrypt", encrypt);
        map.put("timeStamp", timeStamp);
        map.put("nonce", nonce);
        return map;
    }

    String encrypt(String plaintext) throws DingTalkEncryptException {
        byte[] message = plaintext.getBytes(StandardCharsets.UTF_8);
        byte[] randomBytes = new byte[RANDOM_LENGTH];
        random.nextBytes(randomBytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(randomBytes);
        out.writeBytes(ByteBuffer.allocate(4).putInt(message.length).array());
        out.writeBytes(message);
        out.writeBytes(ownerKey.getBytes(StandardCharsets.UTF_8));
        int pad = BLOCK_SIZE - out.size() % BLOCK_SIZE;
        for (int i = 0; i < pad; i++) {
            out.write(pad);
        }
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(out.toByteArray()));
        } catch (GeneralSecurityException e) {
            throw new DingTalkEncryptException("钉钉回调消息加密失败", e);
        }
    }

    String decrypt(String encrypt) throws DingTalkEncryptException {
        byte[] plain;
        try {
            plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypt));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new DingTalkEncryptException("钉钉回调消息解密失败", e);
        }
        int pad = plain.length == 0 ? 0 : plain[plain.length - 1];
        if (pad < 1 || pad > BLOCK_SIZE || plain.length < RANDOM_LENGTH + 4 + pad) {
            throw new DingTalkEncryptException("钉钉回调消息解密失败：填充不合法");
        }
        int end = plain.length - pad;
        int length = ByteBuffer.wrap(plain, RANDOM_LENGTH, 4).getInt();
        int start = RANDOM_LENGTH + 4;
        if (length < 0 || start + length > end) {
            throw new DingTalkEncryptException("钉钉回调消息解密失败：消息长度不合法");
        }
        String message = new String(plain, start, length, StandardCharsets.UTF_8);
        String fromKey = new String(plain, start + length, end - start - length, StandardCharsets.UTF_8);
        if (!fromKey.equals(ownerKey)) {
            throw new DingTalkEncryptException(String.format("钉钉回调消息的corpId/appKey不匹配：%s", fromKey));
        }
        return message;
    }

    /**
     * SHA-1, as lower-case hex, of the four values sorted as strings and joined.
     */
    public static String getSignature(String token, String timestamp, String nonce, String encrypt)
            throws DingTalkEncryptException {
        String[] values = {token, timestamp, nonce, encrypt};
        Arrays.sort(values);
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest = sha1.digest(String.join("", values).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new DingTalkEncryptException("钉钉回调签名计算失败", e);
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey, 0, 16));
        return cipher;
    }

    private String randomNonce() {
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < RANDOM_LENGTH; i++) {
            nonce.append(NONCE_CHARS.charAt(random.nextInt(NONCE_CHARS.length())));
        }
        return nonce.toString();
    }

    /**
     * A callback that cannot be checked or read: wrong signature, bad key, or a message meant for
     * another corp or app.
     */
    public static class DingTalkEncryptException extends Exception {

        private static final long serialVersionUID = 1L;

        public DingTalkEncryptException(String message) {
            super(message);
        }

        public DingTalkEncryptException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
