/*
 * Turns command-line specs into parameter descriptors and values, hands them with the endpoint,
 * style, namespace and method to ApacheWebServiceProvider.init, invokes it, then prints each
 * member of an XList result or the plain value.
 */
package com.sun.portal.providers;

import com.sun.portal.providers.simplewebservice.ParameterDescriptor;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceException;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceParameter;
import com.sun.portal.providers.simplewebservice.WebServiceDescriptor;
import com.sun.portal.providers.simplewebservice.apache.ApacheWebServiceProvider;
import com.sun.portal.providers.simplewebservice.util.XList;

/**
 * Stand-in for the portal host that loads providers, which can't be had here. It creates the
 * ApacheWebServiceProvider, hands it a provider context and the web service that its arguments
 * describe, invokes it with the input values of its arguments and prints the result.
 *
 * Arguments: ENDPOINT STYLE NAMESPACE METHOD OUTPUT [INPUT ...]
 *   OUTPUT  name                     a simple result
 *           name:Type=m1,m2          an XList result of complex type Type, keeping members m1, m2
 *   INPUT   name=value               a simple parameter
 *           name:Type=m1=v1,m2=v2    an XList parameter of complex type Type
 * Debug messages go to stderr when the system property provider.debug is true.
 */
public class ProviderHost {

    public static void main(String[] args) throws ProviderException {
        if (args.length < 5) {
            System.err.println("usage: ProviderHost ENDPOINT rpc|document NAMESPACE METHOD"
                + " OUTPUT [INPUT ...]");
            System.exit(2);
        }
        try {
            SimpleWebServiceParameter result = invoke(
                new ProviderContext(Boolean.getBoolean("provider.debug")), args);
            if (result != null && result.getValue() instanceof XList) {
                XList members = (XList)result.getValue();
                for (int i = 0; i < members.size(); i++) {
                    SimpleWebServiceParameter member = (SimpleWebServiceParameter)members.get(i);
                    System.out.println(member.getName() + "=" + member.getValue());
                }
            } else if (result != null) {
                System.out.println(result.getValue());
            }
        } catch (SimpleWebServiceException swse) {
            System.err.println(swse.getKey() + ": " + swse.getMessage());
            System.exit(1);
        }
    }

    /**
     * Sets up the provider as the host does and invokes the web service.
     * @param context the provider context to hand the provider
     * @param args the arguments that main takes
     * @return Web Service response.
     */
    public static SimpleWebServiceParameter invoke(ProviderContext context, String[] args)
        throws ProviderException, SimpleWebServiceException
    {
        String namespace = args[2];
        ParameterDescriptor[] inputDescs = new ParameterDescriptor[args.length - 5];
        SimpleWebServiceParameter[] inputs = new SimpleWebServiceParameter[inputDescs.length];
        for (int i = 0; i < inputs.length; i++) {
            inputDescs[i] = describe(args[i + 5], namespace);
            inputs[i] = parameter(inputDescs[i]);
        }
        ApacheWebServiceProvider provider = new ApacheWebServiceProvider();
        provider.init(context, new WebServiceDescriptor(args[0], "", args[1], namespace,
            inputDescs, describe(args[4], namespace)), args[3]);
        return provider.invokeWebService(inputs);
    }

    /**
     * A String parameter with its value, or an XList whose value is an XList of its members'
     * descriptors, each with its value.
     */
    private static ParameterDescriptor describe(String spec, String namespace) {
        // Splitting on the first '=' only keeps the member list whole, so a:T=x=1,y=2 becomes
        // XList a of type T with String members x=1 and y=2.
        String[] nameAndValue = spec.split("=", 2);
        String value = (nameAndValue.length > 1) ? nameAndValue[1] : null;
        int colon = nameAndValue[0].indexOf(':');
        if (colon < 0) {
            return new ParameterDescriptor(nameAndValue[0], String.class, value, null);
        }
        XList members = new XList(nameAndValue[0].substring(colon + 1), namespace);
        String[] memberSpecs = (value == null) ? new String[0] : value.split(",");
        for (int i = 0; i < memberSpecs.length; i++) {
            members.add(describe(memberSpecs[i], namespace));
        }
        return new ParameterDescriptor(nameAndValue[0].substring(0, colon), XList.class,
            members, null);
    }

    private static SimpleWebServiceParameter parameter(ParameterDescriptor desc) {
        if (!desc.getType().equals(XList.class)) {
            return new SimpleWebServiceParameter(desc, (String)desc.getValue());
        }
        XList members = (XList)desc.getValue();
        XList values = new XList(members.getComplexTypeName(), members.getTargetNameSpace());
        for (int i = 0; i < members.size(); i++) {
            values.add(parameter((ParameterDescriptor)members.get(i)));
        }
        return new SimpleWebServiceParameter(desc, values);
    }
}
